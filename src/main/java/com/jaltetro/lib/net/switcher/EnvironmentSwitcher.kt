package com.jaltetro.lib.net.switcher

/**
 * 网络环境选择模块接口
 *
 */
interface EnvironmentSwitcher {
    /**
     * 获取网络环境选择模块名称
     *
     * @return 获取name
     */
    fun getSwitcherName(): String?

    /**
     * 选择环境
     *
     * @param env 定义EnvironmentEnum
     */
    fun switcherEnvironment(env: Int)

    /**
     * 获取当前环境URL
     *
     * @return 获取url
     */
    fun getUrl(): String?
    fun getReleaseUrl(): String?
    fun getFatUrl(): String?
    fun getDevUrl(): String?
    fun getUatUrl(): String?
}
