package cn.ralneza.android.core.base.util

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.m_2
import com.blankj.utilcode.util.t_2

/**
 * bbk 系列预装渠道号工具类
 */
class BBKPreloadChannelUtil : PreloadChannelProvider {

    override fun getPreloadChannel(): String {
        // Any failure gives an empty string instead of throwing.
        return try {
            val packageName = AppUtils.getAppPackageName()
            // Dots are stripped from the package name, so com.example.app reads
            // /data/etc/appchannel/comexampleapp.txt.
            val path = "/data/etc/appchannel/" + packageName.replace(".", "") + ".txt"
            t_2.i(path)
            m_2.d(path)
        } catch (t: Throwable) {
            ""
        }
    }
}
