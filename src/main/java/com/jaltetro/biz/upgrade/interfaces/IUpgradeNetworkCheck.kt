/*
 * Declares a suspending check returning whether the network is usable.
 */
package com.jaltetro.biz.upgrade.interfaces

interface IUpgradeNetworkCheck {

    suspend fun onNetworkEnable(): Boolean

}
