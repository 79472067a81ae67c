/*
 * Asks each provider in list order and returns the first non-blank channel, or empty.
 */
package cn.ralneza.android.core.base.util

object PreloadChannelUtil {

    private var channelStaged: String? = null
    private fun getPreloadChannelFromProviders(): String {
        val providers = arrayListOf(BBKPreloadChannelUtil(), HuaWeiPreloadUtils())
        providers.forEach {
            val value = it.getPreloadChannel()
            if (value.isNotBlank()) {
                return value
            }
        }
        return ""
    }

    /**
     * Only a blank result is cached, so a found channel is looked up again on every call.
     */
    fun getPreloadChannel(): String = channelStaged ?: getPreloadChannelFromProviders().let {
        if (it.isBlank()) {
            channelStaged = ""
            channelStaged!!
        } else {
            it
        }
    }

}
