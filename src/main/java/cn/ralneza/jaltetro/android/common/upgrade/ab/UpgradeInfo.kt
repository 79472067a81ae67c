/*
 * Remote upgrade config with all fields nullable, so isNeedUpgrade validates them.
 */
package cn.ralneza.jaltetro.android.common.upgrade.ab

data class UpgradeInfo(
    val version: String?,
    val forceUpdate: Boolean?,
    val message: String?,
    val code: Int?,
)
