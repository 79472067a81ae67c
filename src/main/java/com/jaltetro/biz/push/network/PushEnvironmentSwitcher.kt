/*
 * Supplies the push API base URL for each environment to the shared switcher machinery.
 */
package com.jaltetro.biz.push.network

import com.jaltetro.lib.net.switcher.AbstractEnvironmentSwitcher
import com.jaltetro.lib.net.switcher.EnvironmentManager

object PushEnvironmentSwitcher : AbstractEnvironmentSwitcher() {
    /**
     * Registers with EnvironmentManager once, on first access to the object, for example when
     * PushHttpClient reads url or builds its RetrofitManager.
     */
    init {
        EnvironmentManager.register(this)
    }

    override val switcherName: String
        get() = ENVIRONMENT_NAME

    override val devUrl: String
        get() = "https://api.dev.service.example"

    override val fatUrl: String
        get() = "https://api.fat.service.example"

    override val uatUrl: String
        get() = "https://api.uat.service.example"

    override val releaseUrl: String
        get() = "https://api.service.example"

    const val ENVIRONMENT_NAME = "ServiceConfigEnvironmentSwitcher"
}
