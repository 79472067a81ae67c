/*
 * Result of an upgrade check: a status code, a message and optional upgrade info.
 */
package com.jaltetro.biz.upgrade.vo

import androidx.annotation.Keep

@Keep
data class UpgradeResponse(
    /**
     *  200 --》有新版本             UPGRADE_NEW_VERSION
     *  300 --》无新版本             UPGRADE_NOTHING
     *    其它 --》获取失败             UPGRADE_FAIL
     */
    val code: Int,
    //消息
    val message: String,
    //升级信息
    val upgradeInfo: UpgradeInfoVo? = null
) {
    /**
     * Any code other than 200 or 300, including UPGRADE_FAIL, makes both checks false.
     */
    fun isSuccess() = code == UpgradeStatusEnum.UPGRADE_NEW_VERSION

    fun isNothing() = code == UpgradeStatusEnum.UPGRADE_NOTHING
}
