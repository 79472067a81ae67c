/*
 * Callbacks for a version check; only onNewVersionAvailable must be implemented, and the other
 * methods default to doing nothing.
 */
package cn.ralneza.jaltetro.android.common.upgrade.callback

import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo

interface NewVersionCallback {

    fun onStateChange(state: Boolean) {}

    fun onNewVersionAvailable(latestVersion: NewVersionInfo)

    fun weAreAlreadyUpToDate() {}

    fun otherVersionAppInUpgrade() {}

    fun error() {}

}
