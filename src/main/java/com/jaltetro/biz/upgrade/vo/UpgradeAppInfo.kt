/*
 * Pairs an app name with an integer icon value.
 */
package com.jaltetro.biz.upgrade.vo

data class UpgradeAppInfo(
    val appName: String,
    val appIcon: Int,
)
