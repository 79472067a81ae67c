package com.jaltetro.biz.hpm

import com.jaltetro.lib.net.switcher.AbstractEnvironmentSwitcher
import com.jaltetro.lib.net.switcher.EnvironmentManager

/**
 * 描述： 环境地址管理标识
 */
object HpmEnvironmentSwitcher: AbstractEnvironmentSwitcher() {

    private const val ENVIRONMENT_NAME = "HpmEnvironmentSwitcher"

    init {
        EnvironmentManager.register(this)
    }

    override fun getSwitcherName(): String {
        return ENVIRONMENT_NAME
    }

    override fun getDevUrl(): String {
        return "https://api.dev.service.example"
    }

    override fun getFatUrl(): String {
        return "https://api.fat.service.example"
    }

    override fun getUatUrl(): String {
        return "https://api.uat.service.example"
    }

    override fun getReleaseUrl(): String {
        return "https://api.service.example"
    }

}
