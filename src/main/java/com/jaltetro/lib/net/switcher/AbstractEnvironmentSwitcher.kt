/*
 * Holds one environment code per switcher and maps it to a URL supplied by the subclass, unless an
 * override URL is set.
 */
package com.jaltetro.lib.net.switcher

/**
 * 网络环境选择模块抽象类
 *
 */
abstract class AbstractEnvironmentSwitcher : EnvironmentSwitcher {

    @Volatile
    private var env = 0

    /**
     * A non-null baseUrlOverride wins over every code, and any unknown code falls back to
     * releaseUrl.
     */
    override val url: String? get() = com.jaltetro.lib.environment.EnvironmentManager.baseUrlOverride ?: when (env) {
        EnvironmentEnum.ENVIRONMENT_TYPE_RELEASE -> releaseUrl
        EnvironmentEnum.ENVIRONMENT_TYPE_FAT -> fatUrl
        EnvironmentEnum.ENVIRONMENT_TYPE_DEV -> devUrl
        EnvironmentEnum.ENVIRONMENT_TYPE_UAT -> uatUrl
        else -> releaseUrl
    }

    override fun switcherEnvironment(env: Int) {
        this.env = env
    }

}
