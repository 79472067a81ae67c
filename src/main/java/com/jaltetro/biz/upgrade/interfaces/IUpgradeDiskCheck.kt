/*
 * Declares a synchronous check returning whether available disk capacity suffices.
 */
package com.jaltetro.biz.upgrade.interfaces

interface IUpgradeDiskCheck {

    fun onDiskCapacityEnable(): Boolean

}
