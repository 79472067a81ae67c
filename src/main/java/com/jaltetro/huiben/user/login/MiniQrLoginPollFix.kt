/*
 * Clears a loading dialog that is still showing when the QR login activity comes back to the
 * foreground after polling. Only MiniProgramMainlyLoginActivity events count: a stop sets
 * wasStopped, and the next resume may restart the mini-program info request and schedules a
 * one-second delayed dialog cleanup. A destroy cancels that cleanup and resets the flag. One
 * instance shares its flag and job across all matching activities.
 */
package com.jaltetro.huiben.user.login

import android.app.Activity
import androidx.lifecycle.coroutineScope
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini.MiniProgramMainlyLoginActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.logE
import logging.logI

/**
 * Description: 扫码轮询之后，桌面小程序APP回到前台还是在转loading,loadingDialog没有被取消
 *
 */
class MiniQrLoginPollFix {
    /**
     * Cleared on every resume and on destroy, so the cleanup runs only for a resume that follows a
     * stop.
     */
    private var wasStopped = false
    private var pollJob: Job? = null

    private fun runIfMiniProgram(activity: Activity, runnable: () -> Unit) {
        if (activity is MiniProgramMainlyLoginActivity) {
            runnable()
        }
    }

    fun onActivityResumed(activity: Activity) {
        runIfMiniProgram(activity) {
            if (wasStopped) {
                val typedActivity = activity as MiniProgramMainlyLoginActivity
                val pullRunnable = try {
                    // Reads the private pullRunnable of the activity's direct superclass by
                    // reflection. Any failure is logged and treated as null, which triggers
                    // getMiniProgramInfo.
                    val superclass = typedActivity.javaClass.superclass
                    val field = superclass.getDeclaredField("pullRunnable")
                    field.isAccessible = true
                    field.get(typedActivity)
                } catch (e: Exception) {
                    e.logE()
                    null
                }
                if (pullRunnable == null) {
                    typedActivity.getMiniProgramInfo()
                }
                // Cancels a cleanup that is still pending, so a quick stop, resume, stop, resume
                // leaves only one job.
                val job = pollJob
                if (job != null && job.isActive) {
                    job.cancel()
                }
                // 延迟1秒后清理残留的loadingDialog
                pollJob = typedActivity.lifecycle.coroutineScope.launch {
                    delay(1000)
                    removeLoadingDialog(typedActivity)
                }
            }
            wasStopped = false
        }
    }

    private fun removeLoadingDialog(activity: MiniProgramMainlyLoginActivity) {
        val loadingDialog =
            activity.supportFragmentManager.fragments.find { it.javaClass == CommonLoadingDialog::class.java } as? CommonLoadingDialog
        val isDismissed = if (loadingDialog != null) {
            try {
                val mDismissedField =
                    CommonLoadingDialog::class.java.superclass.getDeclaredField("mDismissed")
                mDismissedField.isAccessible = true
                mDismissedField.get(loadingDialog) as? Boolean ?: false
            } catch (e: Exception) {
                e.logE()
                false
            }
        } else {
            false
        }
        // A dialog that was dismissed but is still attached is removed by a transaction. Any other
        // dialog found is dismissed. Both calls tolerate a state that has already been saved.
        if (loadingDialog != null && loadingDialog.isAdded && isDismissed) {
            "loadingDialog调用了dismiss方法，但是没有被移除".logI()
            activity.supportFragmentManager.beginTransaction().remove(loadingDialog)
                .commitAllowingStateLoss()
        } else if (loadingDialog != null) {
            "关闭正在显示的loadingDialog".logE()
            loadingDialog.dismissAllowingStateLoss()
        }
    }

    fun onActivityDestroyed(activity: Activity) {
        runIfMiniProgram(activity) {
            wasStopped = false
            pollJob?.let { job ->
                if (job.isActive) {
                    job.cancel()
                }
            }
            pollJob = null
        }
    }

    fun onActivityStopped(activity: Activity) {
        runIfMiniProgram(activity) {
            wasStopped = true
        }
    }
}
