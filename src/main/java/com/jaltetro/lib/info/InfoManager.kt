/*
 * Builds and caches the app's package name, display name, version and channel into one AppInfoVo,
 * and forwards device-id queries to InfoDeviceUtil. init must run first: it registers the
 * Application with Utils, which getAppInfo then reads, initializes the SDK, fills the app-info
 * cache, and starts a device-id request on the main scope. The isInited flag turns later init
 * calls into a logged no-op. kv gives this component its own multi-process key-value store.
 */
package com.jaltetro.lib.info

import android.app.Application
import android.content.Context

import app.uuid.UuidProvider
import deviceid.SdkInitializer

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import com.jaltetro.lib.base.core.ChannelUtils

import logging.Logger2

/**
 * 获取app基础信息
 */
object InfoManager {

    /**
     * Checked at the start of init and set only at its end, so a second call logs and returns
     * without touching Utils or the SDK again.
     */
    internal var isInited = false

    /**
     * Filled on the first getAppInfo call and not reset anywhere here, so later calls return the
     * same object.
     */
    private var appInfoVo: AppInfoVo? = null

    /**
     * Coroutines launched here run on the main dispatcher, so init can start the suspending
     * device-id lookup without blocking.
     */
    internal val scope: CoroutineScope = MainScope()

    fun getAppInfo(): AppInfoVo {
        if (appInfoVo == null) {
            val packageName = Utils.getApp().packageName
            val appInfo = AppUtils.getAppInfo()
            val appName = appInfo?.name ?: ""
            var versionName: String = appInfo?.versionName ?: ""
            // If AppUtils returns no info, calling toString on the null code gives the text
            // "null", not an empty string.
            var versionCode = appInfo?.versionCode.toString()
            var channel = ChannelUtils.getAppChannel()
            // A null or empty channel falls back to "ralneza", so the cached AppInfoVo always holds
            // a non-empty channel.
            if (channel.isNullOrEmpty()) {
                Logger2.w("获取渠道信息失败, 将设置默认的渠道：ralneza")
                channel = "ralneza"
            }
            //缓存应用信息
            appInfoVo = AppInfoVo(
                packageName = packageName,
                appName = appName,
                versionName = versionName,
                versionCode = versionCode,
                channel = channel
            )
            Logger2.d("获取到应用信息：$appInfoVo")
        }
        // Not null here, because the branch above assigns it whenever it was null.
        return appInfoVo!!
    }

    /**
     * 获取deviceId
     */
    @Deprecated(
        message = "请使用InfoDeviceUtil",
        replaceWith = ReplaceWith("InfoDeviceUtil.getDeviceId()", "com.jaltetro.lib.info")
    )
    suspend fun getDeviceId(): String? {
        return InfoDeviceUtil.getDeviceId()
    }

    /**
     * 获取deviceId
     */
    @Deprecated(
        message = "请使用InfoDeviceUtil",
        replaceWith = ReplaceWith("InfoDeviceUtil.getDeviceIdByCallback()", "com.jaltetro.lib.info")
    )
    fun getDeviceIdByCallback(callback: (String?) -> Unit) {
        return InfoDeviceUtil.getDeviceIdByCallback(callback)
    }

    /**
     * 同步获取DeviceId
     */
    @Deprecated(
        message = "请使用InfoDeviceUtil",
        replaceWith = ReplaceWith("InfoDeviceUtil.getDeviceIdBySync()", "com.jaltetro.lib.info")
    )
    fun getDeviceIdBySync(): String? {
        return InfoDeviceUtil.getDeviceIdBySync()
    }

    @Deprecated(
        message = "请使用InfoDeviceUtil",
        replaceWith = ReplaceWith("InfoDeviceUtil.getDeviceInfo()", "com.jaltetro.lib.info")
    )
    fun getDeviceInfo(): DeviceInfoVo {
        return InfoDeviceUtil.getDeviceInfo()
    }

    @Deprecated(
        message = "请使用InfoDeviceUtil",
        replaceWith = ReplaceWith("InfoDeviceUtil.getUUID()", "com.jaltetro.lib.info")
    )
    /**
     * Unlike the other deprecated methods, this calls UuidProvider directly instead of going
     * through InfoDeviceUtil.
     */
    fun getUUID(): String? {
        return UuidProvider.getUuid(Utils.getApp())
    }

    /**
     * kv存储
     */
    internal val kv: MMKV by lazy {
        // Created on first access, with the store id "appInfoComponent" in multi-process mode.
        MMKV.mmkvWithID("appInfoComponent", MMKV.MULTI_PROCESS_MODE)
    }


    /**
     * 初始化
     */
    fun init(context: Context) {
        if (isInited) {
            Logger2.i("InfoManager 已经初始化过了")
            return
        }


        // Must come before getAppInfo, which reads the app through Utils.getApp().
        Utils.init(context.applicationContext as Application)
        SdkInitializer.instance.init()
        //初始化应用信息
        getAppInfo()
        // The launched job's result is discarded, and init returns before the device id is
        // resolved.
        scope.launch {
            getDeviceId()
        }
        isInited = true
    }


}
