/*
 * Provides a named environment switcher whose dev, fat, uat and release URLs are re-read from
 * RalnezaApiEnvImpl on each getter call rather than stored.
 */
package com.jaltetro.biz.config_center.switcher

import com.jaltetro.lib.environment.impl.RalnezaApiEnvImpl
import com.jaltetro.lib.net.switcher.AbstractEnvironmentSwitcher
import com.jaltetro.lib.net.switcher.EnvironmentManager

object ServiceConfigEnvironmentSwitcher : AbstractEnvironmentSwitcher() {

    const val ENVIRONMENT_NAME = "ServiceConfigEnvironmentSwitcher"

    /**
     * Runs once, on first access to this object, so EnvironmentManager only learns of this
     * switcher after some code references it.
     */
    init {
        EnvironmentManager.register(this)
    }

    override val switcherName: String get() = ENVIRONMENT_NAME

    override val devUrl: String get() = RalnezaApiEnvImpl.getDev()

    override val fatUrl: String get() = RalnezaApiEnvImpl.getFat()

    override val uatUrl: String get() = RalnezaApiEnvImpl.getUat()

    override val releaseUrl: String  get() = RalnezaApiEnvImpl.getRelease()

}
