/*
 * Implements the disk check against a fixed 500 MB threshold of internal available storage.
 */
package com.jaltetro.biz.upgrade.interfaces.impl

import com.blankj.utilcode.util.SDCardUtils
import com.jaltetro.biz.upgrade.interfaces.IUpgradeDiskCheck

class UpgradeDiskCheckImpl: IUpgradeDiskCheck {

    /**
     * 升级保守值：500M
     */
    private val capacity = 500 * 1024 * 1024

    override fun onDiskCapacityEnable(): Boolean {
        // True only when SDCardUtils.getInternalAvailableSize() is at least 500 * 1024 * 1024 = 524,288,000.
        return SDCardUtils.getInternalAvailableSize() >= capacity
    }

}
