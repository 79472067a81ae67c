/*
 * Shows an update prompt over the top activity, built from an IVersionBean. The positive button
 * tries an app store intent for this package and falls back to opening updateUrl, while the
 * negative button opens updateUrl directly. When isForceUpdate is set, the dialog cannot be
 * cancelled, and either button ends the process after its launch attempt.
 */
package com.jaltetro.biz.config_center.ui

import android.content.Intent
import android.net.Uri
import android.os.Process
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.config_center.bean.IVersionBean
import com.jaltetro.biz.config_center.utils.MarketUtils

object VersionUpdateDialog {

    private fun goToUrl(url: String?) {
        // A null or empty URL does nothing, and a failed launch, for example when no app handles
        // the URI, is swallowed without notice.
        if (url.isNullOrEmpty()) {
            return
        }
        val uri = Uri.parse(url)
        val intent = Intent("android.intent.action.VIEW", uri).apply {
            // NEW_TASK is required because the intent is started from the application context, not
            // from an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            Utils.getApp().startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Activities are finished first, then the process is killed and System.exit runs as a last
     * step.
     */
    private fun killApp() {
        ActivityUtils.finishAllActivities()
        Process.killProcess(Process.myPid())
        System.exit(0)
    }

    fun showDialog(versionInfoBean: IVersionBean) {
        // Any exception while building or showing the dialog is swallowed, so no dialog appears
        // and the caller is not told.
        try {
            val activity = ActivityUtils.getTopActivity()
            // 构建一个升级提示弹窗
            val builder: AlertDialog.Builder =
                androidx.appcompat.app.AlertDialog.Builder(activity)
                    .setTitle("版本更新")
                    .setMessage(versionInfoBean.desc ?: "检查有新版本")
                    .setPositiveButton("应用市场更新") { dialog, which ->
                        try {
                            // A null store intent and an exception from the store launch both fall
                            // back to updateUrl.
                            val intent = MarketUtils.getAppStoreIntent(
                                AppUtils.getAppPackageName()
                            )
                            if (intent != null) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                Utils.getApp().startActivity(intent)
                            } else {
                                goToUrl(versionInfoBean.updateUrl)
                            }
                        } catch (e: Exception) {
                            goToUrl(versionInfoBean.updateUrl)
                        }
                        // This check runs after the launch attempt, so the store or browser is
                        // started before the process ends.
                        if (versionInfoBean.isForceUpdate) {
                            killApp()
                        }
                    }
                    .setNegativeButton("浏览器更新") { dialog, which ->
                        goToUrl(versionInfoBean.updateUrl)
                        if (versionInfoBean.isForceUpdate) {
                            killApp()
                        }
                    }

            // Forced updates ignore back presses and outside taps and get no Cancel button;
            // optional updates are cancelable and add one.
            if (versionInfoBean.isForceUpdate) {
                builder.setCancelable(false)
            } else {
                builder.setCancelable(true)
                builder.setNeutralButton(
                    "取消"
                ) { dialog, which -> dialog.dismiss() }
            }

            builder.show()
        } catch (e: Exception) {
        }
    }

}
