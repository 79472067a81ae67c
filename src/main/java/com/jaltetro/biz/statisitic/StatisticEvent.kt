/*
 * Holds analytics event names; the escaped dollar sign keeps a literal $ prefix.
 */
package com.jaltetro.biz.statisitic

object StatisticEvent {
    //页面进入
    const val AppViewScreen = "\$AppViewScreen"
    const val AppClick = "\$AppClick"

    /**
     * 统计升级事件
     */
    const val UpgradeReport = "UpgradeReport"
}
