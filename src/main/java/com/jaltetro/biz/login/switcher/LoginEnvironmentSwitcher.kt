/*
 * Supplies one base URL per environment (dev, fat, uat, release) to a switcher that registers
 * itself with EnvironmentManager.
 */
package com.jaltetro.biz.login.switcher

import com.jaltetro.lib.net.switcher.AbstractEnvironmentSwitcher
import com.jaltetro.lib.net.switcher.EnvironmentManager

object LoginEnvironmentSwitcher : AbstractEnvironmentSwitcher() {

    override val switcherName = "LoginEnvironmentSwitcher"
    override val devUrl = "https://uc-api.dev.vendor.example"
    override val fatUrl = "https://uc-api.fat.vendor.example"
    override val uatUrl = "https://uc-api.uat.vendor.example"
    override val releaseUrl = "https://uc-api.vendor.example"

    const val ENVIRONMENT_NAME = "LoginEnvironmentSwitcher"

    init {
        EnvironmentManager.register(this)
    }

    /**
     * Falls back to releaseUrl whenever the inherited url is null.
     */
    fun getDefaultUrl(): String {
        return url ?: releaseUrl
    }

    /**
     * Forwards the environment code unchanged to the inherited switcherEnvironment.
     */
    fun setDefaultUrl(env: Int) {
        switcherEnvironment(env)
    }
}
