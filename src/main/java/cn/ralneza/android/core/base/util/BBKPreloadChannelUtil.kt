/*
 * Implements PreloadChannelProvider by reading the channel from a text file named after the app's
 * package, and returns an empty string when anything is thrown.
 */
package cn.ralneza.android.core.base.util

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.LogUtils

/**
 * bbk 系列预装渠道号工具类
 */
class BBKPreloadChannelUtil : PreloadChannelProvider {

    override fun getPreloadChannel(): String {
        return try {
            val packageName = AppUtils.getAppPackageName()
            // Dots are removed from the package name, so a package a.b.c reads
            // /data/etc/appchannel/abc.txt.
            val path = "/data/etc/appchannel/" + packageName.replace(".", "") + ".txt"
            LogUtils.i(path)
            FileIOUtils.readFile2String(path)
        } catch (t: Throwable) {
            ""
        }
    }
}
