/*
 * Declares upgrade lifecycle callbacks, from version check through download to install; each has
 * an empty default body, so implementers override only what they need.
 */
package com.jaltetro.biz.upgrade.interfaces

import com.jaltetro.biz.upgrade.vo.UpgradeInfoVo

interface IUpgradeEventListener {

    /**
     * 有最新的版本信息
     */
    fun onNewVersionInfo(newVersionInfo: UpgradeInfoVo?){}

    /**
     * 已是最新版本，无需更新
     */
    fun onAlreadyLatestVersion(message: String){}

    /**
     * 开始升级流程
     */
    fun onUpgradeStart() {}

    /**
     * 取消升级
     */
    fun onUpgradeCancel() {}

    /**
     * 升级失败
     */
    fun onUpgradeFail(code: Int, message: String) {}

    /**
     * Like onUpgradeFail, with an additional notifyMessage string; also a no-op by default.
     */
    fun onForceUpgradeFail(code: Int, message: String, notifyMessage: String){}

    /**
     * 开始下载
     */
    fun onUpgradeDownloadBegin(){}

    /**
     * 下载进度
     */
    fun onUpgradeDownloadProgress(progress: Int){}

    /**
     * 下载结果
     */
    fun onUpgradeDownloadResult(result: Int) {}

    /**
     * 执行安装
     */
    fun onUpgradeExecuteInstall() {}

}
