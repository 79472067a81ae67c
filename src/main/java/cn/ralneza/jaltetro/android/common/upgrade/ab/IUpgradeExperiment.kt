/*
 * Exposes whether an upgrade is needed, with its UpgradeInfo.
 */
package cn.ralneza.jaltetro.android.common.upgrade.ab

interface IUpgradeExperiment {
    val isNeedUpgrade: Boolean
    val upgradeInfo: UpgradeInfo
}
