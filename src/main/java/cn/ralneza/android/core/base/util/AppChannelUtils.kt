package cn.ralneza.android.core.base.util

import android.content.Context
import com.bytedance.hume.readapk.HumeSDK
import com.meituan.android.walle.WalleChannelReader

object AppChannelUtils {


    private fun getInternalChannel(): String {
        return PreloadChannelUtil.getPreloadChannel()
    }

    /**
     * 获取渠道号
     */
    fun getChannel(context: Context): String {
        // Sources are tried in order: preload, then WalleChannelReader, then HumeSDK. Null or blank
        // results fall through, and Ralneza is returned when all are blank.
        val internalChannel = getInternalChannel()
        if (internalChannel.isNotBlank()) {
            return internalChannel
        }
        val readCustom = WalleChannelReader.getChannelInfo(context)?.channel.orEmpty()
        if (readCustom.isNotBlank()) {
            return readCustom
        }
        val readHumesdk = HumeSDK.getChannel(context).orEmpty()
        if (readHumesdk.isNotBlank()) {
            return readHumesdk
        }
        return "Ralneza"
    }
}
