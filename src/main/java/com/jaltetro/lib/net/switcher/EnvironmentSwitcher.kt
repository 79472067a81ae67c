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
    val switcherName: String?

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
    val url: String?
    val releaseUrl: String?
    val fatUrl: String?
    val devUrl: String?
    val uatUrl: String?
}
