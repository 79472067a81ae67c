/*
 * Keeps one process-wide callback slot: registering replaces any previous callback, unregistering
 * clears it, and obtain returns null when the slot is empty.
 */
package com.jaltetro.biz.config_center.upgrade

import kotlin.jvm.JvmStatic

object UpgradeCallbackHelper {
    /**
     * Holds a strong reference until unregisterUpgradeCallback runs.
     */
    private var upgradeCallback: IUpGradeFragmentCallback? = null

    /**
     * JvmStatic lets Java callers invoke these methods as statics.
     */
    @JvmStatic
    @JvmName("obtainUpgradeCallback")
    fun obtainUpgradeCallback(): IUpGradeFragmentCallback? {
        return upgradeCallback
    }

    @JvmStatic
    @JvmName("registerUpgradeCallback")
    fun registerUpgradeCallback(callback: IUpGradeFragmentCallback) {
        upgradeCallback = callback
    }

    @JvmStatic
    @JvmName("unregisterUpgradeCallback")
    fun unregisterUpgradeCallback() {
        upgradeCallback = null
    }
}
