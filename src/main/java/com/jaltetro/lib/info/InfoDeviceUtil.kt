package com.jaltetro.lib.info

import android.os.Build
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import app.uuid.UuidProvider
import cn.ralneza.tools.uniquedeviceid.deviceid.DeviceIdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.print
import logging.printError

/**
 * 设备工具类
 */
internal object InfoDeviceUtil {

    /**
     * 识别为Pad的设备型号
     */
    private val padDevices: ArrayList<String> = arrayListOf()

    /**
     * 增加"可识别的Pad型号"
     */
    fun addPadModel(vararg model: String) {
        model.forEach {
            padDevices.add(it)
        }
    }

    /**
     * 设备id
     */
    private const val KEY_DEVICE_ID = "KEY_DEVICE_ID"

    private val BLACK_OAIDS = arrayListOf(
        "00000000-0000-0000-0000-000000000000",
        "00000000000000000000000000000000"
    )

    private val disIO = Dispatchers.IO

    //判断是否为pad
    private var isPad: Boolean? = null

    /**
     * When AppUtils.isAppDebug() is true an uninitialised InfoManager throws here; otherwise it is only logged
     * and the lookup goes on.
     */
    private fun checkInit() {
        //未初始化时给出提示
        InfoManager.isInited.takeIf { !it }?.let {
            val message = "请使用InfoManager.init()初始化，否则可能获取不到设备ID!!!!"
            if (AppUtils.isAppDebug()) error(message)
            message.printError()
        }
    }

    /**
     *
     * 重新获取设备ID
     * 忽略黑名单获取deviceId
     */
    suspend fun getDeviceIdIgnoreBlackOAIDs(): String {
        checkInit()
        // This bypasses the cached deviceId and the BLACK_OAIDS check and stores nothing, so each
        // call queries DeviceIdHelper again.
        return withContext(disIO) {
            DeviceIdManager.loadDeviceId(Utils.getApp())
        }
    }

    private lateinit var deviceId: String //设备ID

    suspend fun getDeviceId(): String {
        checkInit()
        return if (!::deviceId.isInitialized) {
            withContext(disIO) {
                deviceId = DeviceIdManager.loadDeviceId(Utils.getApp())
                // A blacklisted ID is replaced by a UUID with a "uuid=" prefix. The result is
                // cached and copied into the shared DeviceInfoVo.
                if (BLACK_OAIDS.contains(deviceId)) {
                    "获取到错误的deviceId: $deviceId，将随机生成uuid".printError()
                    deviceId = "uuid=${UuidProvider.getUuid(Utils.getApp())}"
                }
                return@withContext deviceId.apply {
                    //记录deviceId
                    getDeviceInfo().deviceId = deviceId
                }
            }
        } else {
            deviceId
        }

    }

    fun getDeviceIdByCallback(callback: (String) -> Unit) {
        if (!::deviceId.isInitialized) {
            //1. 从MMKV中获取缓存的deviceId
            val cacheDeviceId = InfoManager.kv.getString(KEY_DEVICE_ID, null)
            // On a cache hit the callback runs on the calling thread. On a miss it runs later on
            // Main.
            if (cacheDeviceId != null) {
                deviceId = cacheDeviceId
                callback.invoke(cacheDeviceId)
                return
            }

            //2. MMKV无缓存，则异步获取最新deviceId
            InfoManager.scope.launch(Dispatchers.IO) {
                // getDeviceIdBySync replaces a BLACK_OAIDS value by a UUID, as getDeviceId does,
                // before it is saved to kv.
                deviceId = getDeviceIdBySync()

                //3. 保存到MMKV
                InfoManager.kv.putString(KEY_DEVICE_ID, deviceId)

                //4. 回传给调用方
                withContext(Dispatchers.Main) {
                    callback.invoke(deviceId)
                }
            }
        } else {
            callback.invoke(deviceId)
        }
    }

    /**
     * On first use DeviceIdHelper runs on the calling thread; the suspend variants move that work
     * to IO.
     */
    fun getDeviceIdBySync(): String {
        if (!::deviceId.isInitialized) {
            deviceId = DeviceIdManager.loadDeviceId(Utils.getApp())
            if (BLACK_OAIDS.contains(deviceId)) {
                "获取到错误的deviceId: $deviceId，将随机生成uuid".printError()
                deviceId = "uuid=${UuidProvider.getUuid(Utils.getApp())}"
            }
        }
        return deviceId
    }


    /**
     * This is built once. Null Build fields become "", and later calls return the same instance.
     */
    fun getDeviceInfo(): DeviceInfoVo {
        return if (!::deviceInfoVo.isInitialized) {
            DeviceInfoVo(
                Build.DEVICE ?: "",
                Build.BRAND ?: "",
                Build.MODEL ?: "",
                Build.VERSION.RELEASE ?: ""
            ).apply {
                deviceInfoVo = this
                "获取到渠道信息：${this}".print()
                return this
            }
        } else {
            deviceInfoVo
        }
    }

    private lateinit var deviceInfoVo: DeviceInfoVo

    fun getUUID(): String {
        return UuidProvider.getUuid(Utils.getApp())
    }

    /**
     * @return Boolean A device is a pad if return true, else false
     */
    fun isPad(): Boolean {
        //动态调整的白名单型号
        if (padDevices.contains(getDeviceInfo().deviceModel)) {
            return true
        }

        // The model whitelist is checked before the cached value, so models added later still
        // count. A null DeviceUtils.isTablet() result gives false and is tried again on the next call.
        return if (isPad != null) isPad!!
        else {
            DeviceUtils.isTablet().also {
                isPad = it
            } ?: false
        }
    }
}
