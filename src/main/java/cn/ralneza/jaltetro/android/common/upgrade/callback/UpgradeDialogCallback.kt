/*
 * A single callback raised when the user cancels the upgrade dialog.
 */
package cn.ralneza.jaltetro.android.common.upgrade.callback

interface UpgradeDialogCallback {

    fun onUpgradeCanceled()

}
