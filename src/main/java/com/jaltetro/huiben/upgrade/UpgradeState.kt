package com.jaltetro.huiben.upgrade

/**
 * The states IUpgradeService.observeUpgradeProgress reports: up to date, failed, or the user
 * closed the upgrade dialog.
 */
object UpgradeState {
    const val VERIFY_SUCCESSFULLY = 1
    const val USER_CANCEL_EVENT = 2
    const val FAILED = -1
}
