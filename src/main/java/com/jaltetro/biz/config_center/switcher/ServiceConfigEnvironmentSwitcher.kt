package com.jaltetro.biz.config_center.switcher

import com.jaltetro.lib.environment.impl.RalnezaApiEnvImpl
import com.jaltetro.lib.net.switcher.AbstractEnvironmentSwitcher
import com.jaltetro.lib.net.switcher.EnvironmentManager

object ServiceConfigEnvironmentSwitcher : AbstractEnvironmentSwitcher() {

    const val ENVIRONMENT_NAME = "ServiceConfigEnvironmentSwitcher"

    /**
     * This runs once, on first access to the object. Until then EnvironmentManager does not know
     * this switcher.
     */
    init {
        EnvironmentManager.register(this)
    }

    override fun getSwitcherName(): String = ENVIRONMENT_NAME

    override fun getDevUrl(): String = RalnezaApiEnvImpl.dev

    override fun getFatUrl(): String = RalnezaApiEnvImpl.fat

    override fun getUatUrl(): String = RalnezaApiEnvImpl.uat

    override fun getReleaseUrl(): String  = RalnezaApiEnvImpl.release

}
