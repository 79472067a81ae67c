/*
 * Singleton naming this module's switcher and giving a base URL for each of four environments:
 * dev, fat, uat and release.
 */
package com.jaltetro.biz.hpm

import com.jaltetro.lib.net.switcher.AbstractEnvironmentSwitcher
import com.jaltetro.lib.net.switcher.EnvironmentManager

/**
 * 描述： 环境地址管理标识
 */
object HpmEnvironmentSwitcher: AbstractEnvironmentSwitcher() {

    private const val ENVIRONMENT_NAME = "HpmEnvironmentSwitcher"

    /**
     * Registration runs only when the object is first accessed, for example when HpmHttpClient
     * builds its RetrofitManager.
     */
    init {
        EnvironmentManager.register(this)
    }

    override val switcherName: String get() {
        return ENVIRONMENT_NAME
    }

    override val devUrl: String get() {
        return "https://api.dev.service.example"
    }

    override val fatUrl: String get() {
        return "https://api.fat.service.example"
    }

    override val uatUrl: String get() {
        return "https://api.uat.service.example"
    }

    override val releaseUrl: String get() {
        return "https://api.service.example"
    }

}
