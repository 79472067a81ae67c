/*
 * Holds the four environment names that EnvironmentManager.get matches to pick a getter.
 */
package com.jaltetro.lib.environment

/**
 * 环境枚举（请使用对下面的字符串）
 * */
object EnvironmentEnum {
    const val ENV_DEV = "DEV"
    const val ENV_FAT = "FAT"
    const val ENV_UAT = "UAT"
    const val ENV_RELEASE = "RELEASE"
}
