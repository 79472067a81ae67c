/*
 * Declares forced-upgrade callbacks: download progress, toggling the progress screen, and exiting
 * the app after a delay.
 */
package com.jaltetro.biz.upgrade.interfaces

interface IForceUpgradeInteraction {

    fun onForceUpgradeDownloadProgress(progress: Int)

    /**
     * 是否需要切换到
     * 强制升级下载的进度条界面
     */
    fun switchToForceUpgradeDownloadProgress(enable: Boolean)

    /**
     * 退出App
     */
    fun exitApp(delayMillis: Long)

}
