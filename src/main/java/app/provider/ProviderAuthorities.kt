package app.provider

import com.blankj.utilcode.util.Utils

/**
 * Package names whose "<package>.deviceId" content providers may hold the shared device ids,
 * asked in this order: this app's own package.
 */
object ProviderAuthorities {
    val authorities: List<String>
        get() = listOf(Utils.getApp().packageName)
}
