/*
 * Supplies the market API's base URL for each environment by reading RalnezaApiEnvImpl. It
 * registers itself with EnvironmentManager.
 */
package com.jaltetro.biz.market.net

import com.jaltetro.lib.environment.impl.RalnezaApiEnvImpl
import com.jaltetro.lib.net.switcher.AbstractEnvironmentSwitcher
import com.jaltetro.lib.net.switcher.EnvironmentManager

/**
 * Base URLs come from RalnezaApiEnvImpl on every read and are not cached here.
 */
object MarketEnvironmentSwitcher : AbstractEnvironmentSwitcher() {
    /**
     * The name is reported through switcherName to identify this switcher.
     */
    private const val ENVIRONMENT_NAME = "MarketEnvironmentSwitcher"

    /**
     * Registration happens when the object is first used, for example when MarketHttpClient reads
     * its url or builds RetrofitManager. Until then EnvironmentManager does not know about this
     * switcher.
     */
    init {
        EnvironmentManager.register(this)
    }

    override val devUrl: String
        get() = RalnezaApiEnvImpl.getDev()
    override val fatUrl: String
        get() = RalnezaApiEnvImpl.getFat()
    override val uatUrl: String
        get() = RalnezaApiEnvImpl.getUat()
    override val releaseUrl: String
        get() = RalnezaApiEnvImpl.getRelease()
    override val switcherName: String
        get() = ENVIRONMENT_NAME
}
