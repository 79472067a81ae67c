package com.jaltetro.lib.net.switcher

/**
 * 网络环境选择模块抽象类
 *
 */
abstract class AbstractEnvironmentSwitcher : EnvironmentSwitcher {

    @Volatile
    private var env = 0

    /**
     * Any env outside the four constants falls back to the release URL; env starts at 0, which is
     * release.
     */
    override fun getUrl(): String? = com.jaltetro.lib.environment.EnvironmentManager.baseUrlOverride ?: when (env) {
        EnvironmentEnum.ENVIRONMENT_TYPE_RELEASE -> getReleaseUrl()
        EnvironmentEnum.ENVIRONMENT_TYPE_FAT -> getFatUrl()
        EnvironmentEnum.ENVIRONMENT_TYPE_DEV -> getDevUrl()
        EnvironmentEnum.ENVIRONMENT_TYPE_UAT -> getUatUrl()
        else -> getReleaseUrl()
    }

    override fun switcherEnvironment(env: Int) {
        this.env = env
    }

}
