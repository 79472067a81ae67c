/*
 * Reports whether the device has a network connection by asking NetworkUtils.isConnected.
 */
package com.jaltetro.biz.upgrade.interfaces.impl

import com.blankj.utilcode.util.NetworkUtils
import com.jaltetro.biz.upgrade.interfaces.IUpgradeNetworkCheck

class UpgradeNetworkCheckImpl : IUpgradeNetworkCheck {

    override suspend fun onNetworkEnable(): Boolean {
        // true 代表有网，false 代表无网
        return NetworkUtils.isConnected()
    }
}
