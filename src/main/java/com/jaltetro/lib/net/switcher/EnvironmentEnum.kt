package com.jaltetro.lib.net.switcher

/**
 * 网络环境选择枚举类
 *
 */
object EnvironmentEnum {

    /**
     * 正式环境
     */
    const val ENVIRONMENT_TYPE_RELEASE = 0

    /**
     * 测试环境
     */
    const val ENVIRONMENT_TYPE_FAT = 1

    /**
     * 开发环境
     */
    const val ENVIRONMENT_TYPE_DEV = 2

    /**
     * 小流量环境
     */
    const val ENVIRONMENT_TYPE_UAT = 3
}
