/*
 * Declares a suspending URL-to-directory download returning Boolean, plus cancellation.
 */
package com.jaltetro.biz.upgrade.interfaces

interface IUpgradeDownload {

    suspend fun startDownload(newVersionUrl: String, fileDir: String): Boolean

    fun cancelDownload()

}
