/*
 * Turns the callback-based UpgradeManager.checkNewVersion into a suspend call that returns one
 * UpgradeResponse. The coroutine stays suspended until one of four NewVersionCallback methods
 * resumes it. Each method resumes with a status code and a localized message: 200 for a new
 * version, 300 for an error or an up-to-date app, and 400 when another version's upgrade is
 * running. Only the 200 response carries an UpgradeInfoVo, which is built from the reported
 * NewVersionInfo.
 */
package com.jaltetro.biz.upgrade.interfaces.impl

import androidx.lifecycle.LifecycleOwner

import cn.ralneza.jaltetro.android.common.upgrade.UpgradeManager
import cn.ralneza.jaltetro.android.common.upgrade.callback.NewVersionCallback
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo

import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.upgrade.vo.UpgradeInfoVo
import com.jaltetro.biz.upgrade.vo.UpgradeResponse
import com.jaltetro.lib.upgrade.R

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 内部升级实现类
 */
class UpgradeImpl {
    /**
     * The owner is passed straight to UpgradeManager. The caller stays suspended until a callback
     * resumes the continuation, so a callback that never fires leaves the caller waiting.
     */
    suspend fun checkUpgrade(owner: LifecycleOwner): UpgradeResponse =
        suspendCancellableCoroutine {

            UpgradeManager.checkNewVersion(owner, object : NewVersionCallback {
                // A failed check shares code 300 with the up-to-date case, and only the message
                // differs. A caller that branches on the code alone treats a failure as "nothing
                // to install".
                override fun error() {
                    it.resume(
                        UpgradeResponse(
                            300,
                            Utils.getApp().getString(
                                R.string.upgrade_status_nothing
                            )
                        )
                    )
                }

                override fun onNewVersionAvailable(latestVersion: NewVersionInfo) {
                    // Fields are copied one to one, except that code becomes versionCode and
                    // message becomes content.
                    val vo = UpgradeInfoVo(
                        forceUpdate = latestVersion.forceUpdate,
                        channelPackageMd5 = latestVersion.channelPackageMd5,
                        channelPackageUrl = latestVersion.channelPackageUrl,
                        patchPackageMd5 = latestVersion.patchPackageMd5,
                        patchPackageUrl = latestVersion.patchPackageUrl,
                        version = latestVersion.version,
                        versionCode = latestVersion.code,
                        warnType = latestVersion.warnType,
                        title = latestVersion.title,
                        content = latestVersion.message,
                        showUpdateContentTitle = latestVersion.showUpdateContentTitle
                    )
                    // Only this response passes a third argument, the version info. The other
                    // responses carry just a code and a message.
                    val response = UpgradeResponse(
                        200,
                        Utils.getApp().getString(
                            R.string.upgrade_status_new_version
                        ),
                        vo
                    )
                    it.resume(response)
                }

                // Code 400 is used only here, so callers can tell a concurrent upgrade apart from
                // both the error case and the up-to-date case.
                override fun otherVersionAppInUpgrade() {
                    it.resume(
                        UpgradeResponse(
                            400,
                            Utils.getApp().getString(
                                R.string.upgrade_status_other_running
                            )
                        )
                    )
                }

                // This resumes with 300, the same code as error(), but with the
                // upgrade_status_already_least message.
                override fun weAreAlreadyUpToDate() {
                    it.resume(
                        UpgradeResponse(
                            300,
                            Utils.getApp().getString(
                                R.string.upgrade_status_already_least
                            )
                        )
                    )
                }

            })
        }
}
