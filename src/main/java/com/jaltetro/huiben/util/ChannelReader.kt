package com.jaltetro.huiben.util

import android.content.Context
import com.meituan.android.walle.WalleChannelReader

/**
 * Reads the channel that packaging wrote into the APK (Walle's signature block), or null when there is none.
 */
object ChannelReader {
    fun read(context: Context): String? = WalleChannelReader.getChannel(context)
}
