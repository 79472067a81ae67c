/*
 * Resolves the app's distribution channel string. getAppChannel asks the Walle reader once, caches
 * the answer in mAppChannel and falls back to a fixed string when the reader gives null. The
 * deprecated getChannel takes a different path: it reads a per-package text file under
 * /data/etc/appchannel, and if that gives nothing it uses the UMENG_CHANNEL manifest meta-data
 * entry, with its own fallback. The two paths share no state.
 */
package com.jaltetro.lib.base.core

import android.text.TextUtils

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.MetaDataUtils

import com.meituan.android.walle.WalleChannelReader

object ChannelUtils {

    private var mAppChannel: String? = null

    /**
     * 读取渠道化打包渠道
     */
    @JvmStatic
    fun getAppChannel(): String {
        // The lookup repeats while the cache is null or empty, so an empty result is fetched again
        // on the next call but is still returned as it is.
        if (TextUtils.isEmpty(mAppChannel)) {
            mAppChannel = WalleChannelReader.getChannel(Utils.getApp())
        }
        // "ralneza" is returned only when the lookup left the field null.
        return mAppChannel ?: "ralneza"
    }

    /**
     * 获取渠道
     */
    @Deprecated("use getAppChannel instead")
    @JvmStatic
    fun getChannel(): String {
        val internalChannel = getInternalChannel()
        return if (internalChannel.isNotEmpty()) {
            internalChannel
        } else {
            getUmRuleChannel()
        }
    }

    /**
     * 获取包内渠道
     */
    private fun getInternalChannel(): String {
        // Any Throwable during the lookup becomes an empty string, which sends getChannel to the
        // meta-data fallback.
        return try {
            val packageName = AppUtils.getAppPackageName()
            // Dots are removed from the package name, so "com.example.app" maps to
            // "/data/etc/appchannel/comexampleapp.txt".
            val path = "/data/etc/appchannel/" + packageName.replace(".", "") + ".txt"
            LogUtils.i(path)
            val channel = FileIOUtils.readFile2String(path)
            channel
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * 获取渠道规则
     */
    private fun getUmRuleChannel(): String {
        val channel =
            MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
        // The literal text "null" counts as missing as well as null or empty.
        return if (channel.isNullOrEmpty() || channel == "null") {
            "Ralneza"
        } else {
            channel
        }
    }
}
