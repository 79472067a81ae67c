/*
 * Implementations return the preload channel, or blank when none is found.
 */
package cn.ralneza.android.core.base.util

interface PreloadChannelProvider {
    fun getPreloadChannel(): String
}
