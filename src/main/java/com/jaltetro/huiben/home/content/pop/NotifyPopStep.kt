/*
 * Decides whether the home screen asks for the notification permission before the upgrade popup.
 * start registers the step as popListener, then runs checkNotifyPermission. Each branch ends in
 * showUpgrade, either directly, after a granted request, or when the denial dialog is dismissed. A
 * stored flag allows the system request at most once.
 */
package com.jaltetro.huiben.home.content.pop

import android.Manifest
import android.os.Build
import android.os.Handler
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.PermissionUtils
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.permission.AniPermissionUtil
import logging.Logger2
import res.StringRes2

/**
 * 首页弹窗状态
 * 1.判断是否需要请求通知权限
 * 2.判断是否需要显示app升级弹窗
 */
class NotifyPopStep : PopStep {
    companion object {

        /**
         * A missing value reads as true, so the first check may ask. The flag is set to false
         * right after asking.
         */
        private const val SP_NOTIFY_PERMISSION_FLAG = "KEY_IS_FIRST_REQUEST_NOTIFY"

        fun start(ac: HomeActivity) {
            val popStep = ChainHelper.instance.getChain(NotifyPopStep::class.java)
            ac.popListener = popStep
            popStep.checkNotifyPermission(ac)
        }

        private fun askNotifyPermission(popStep: NotifyPopStep, activity: HomeActivity) {

            AniPermissionUtil.requestPermission(AniPermissionUtil.PermissionAction.NOTIFY,
                object : PermissionUtils.SimpleCallback {
                    // Denied: an explanation dialog is shown, and only its dismissal continues to
                    // upgrade.
                    override fun onDenied() {
                        Logger2.e("")
                        AniPermissionUtil.showPermissionDialog(
                            StringRes2.notifyPermissionContent,
                            NotifyDismissListener(popStep, activity)
                        )
                    }

                    override fun onGranted() {
                        Logger2.e("")
                        popStep.showUpgrade(activity)
                    }
                })
        }
    }

    /**
     * APP升级
     */
    fun showUpgrade(ac: HomeActivity) {
        UpgradeChain.start(ac)
    }

    fun checkNotifyPermission(ac: HomeActivity) {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU). On older
        // versions nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.isGranted(Manifest.permission.POST_NOTIFICATIONS)) {
                showUpgrade(ac)
            } else {
                //未授权,且是第一次请求权限
                var isFirstRequestNotify = AniBookUserStorage.getBoolean(
                        SP_NOTIFY_PERMISSION_FLAG,
                        true
                    )
                if (isFirstRequestNotify) {
                    val isShouldRationale =
                        ac.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                    // Rationale is false before any request and after the user blocks further
                    // prompts. The flag keeps this to one request.
                    if (!isShouldRationale) {
                        // 第一次申请或者用户拒绝了且不再提醒
                        requestNotifyPermission(ac)
                        // Written before the posted request runs, so later checks skip straight to
                        // showUpgrade.
                        AniBookUserStorage.putBoolean(SP_NOTIFY_PERMISSION_FLAG, false)
                    } else {
                        showUpgrade(ac)
                    }
                } else {
                    //非第一次，跳过弹窗
                    showUpgrade(ac)
                }
            }
        } else {
            showUpgrade(ac)
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun requestNotifyPermission(ac: HomeActivity) {
        // Posting defers the request until this call returns. Handler() binds to the calling
        // thread's Looper.
        val handler = Handler()
        handler.post {
            askNotifyPermission(this, ac)
        }
    }

}
