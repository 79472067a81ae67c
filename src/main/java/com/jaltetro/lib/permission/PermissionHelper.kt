/*
 * Gates runtime permission requests behind an explanatory hint popup and a two-second throttle. A
 * request built by the companion's permission() returns at once if the same permission set was
 * requested under two seconds ago. If everything is already granted, the callback fires
 * immediately. Otherwise a HintPopupWindow showing the title and description appears, and one
 * second later the system request runs on the main thread. Dismissing the popup cancels the
 * pending request. The popup, throttle time and last permission set live in the companion, so
 * every helper instance shares them.
 */
package com.jaltetro.lib.permission

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.app.AppOpsManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.PermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2

/**
 * Holds one request's permissions; setTitle and setDesc return this so they can be chained before
 * request().
 */
class PermissionHelper(val permission: Array<out String>) {
    private var title = ""
    private var desc = ""
    fun request(activity: FragmentActivity, callback: PermissionUtils.SimpleCallback) {
        val currentTime = System.currentTimeMillis()
        // Throttle: with lastRequestTime 1000 and now 2500 the gap is 1500 ms, under 2000, so the
        // call returns and neither callback runs; -1 means no request yet for the current
        // permission set.
        if (currentTime - lastRequestTime < 2 * 1000 && lastRequestTime != -1L) {
            Logger2.warn("请求太频繁，间隔为2s一次")
            return
        }
        lastRequestTime = System.currentTimeMillis()
        // Both the runtime grant and any AppOps mode must pass, otherwise the popup path is taken.
        if (hasPermission(activity, permission)) {
            Logger2.debug("权限已经授予")
            callback.onGranted()
            return
        }
        // The job is bound to the activity's lifecycleScope, so it is cancelled when the activity
        // is destroyed.
        val job = activity.lifecycleScope.launch(Dispatchers.IO) {
            // 延迟1秒后再在主线程发起系统权限请求
            delay(1000)
            withContext(Dispatchers.Main) {
                pop?.updateFlag(true)
                PermissionUtils.permission(*permission)
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onDenied() {
                            Logger2.debug("权限被拒绝")
                            callback.onDenied()
                        }

                        override fun onGranted() {
                            Logger2.debug("权限被授予")
                            // Only a grant closes the popup here; on denial it stays until
                            // dismissed elsewhere.
                            pop?.dismiss()
                            callback.onGranted()
                        }
                    })
                    .request()
            }
        }
        // By this point the job is already launched; only the popup is skipped for a finishing
        // activity.
        if (activity.isFinishing || activity.isDestroyed) return
        // Each request replaces the shared pop, and dismissing the popup within the one-second
        // delay stops the system request from ever starting.
        pop = HintPopupWindow(activity)
            .also { p ->
                p.setOnDismissListener {
                    // 权限授予弹窗消失后，
                    job.cancel()
                }
            }
        pop?.show(title, desc)
    }

    fun setDesc(desc: String): PermissionHelper {
        this.desc = desc
        return this
    }

    fun setTitle(title: String): PermissionHelper {
        this.title = title
        return this
    }

    companion object {
        /**
         * Shared by all instances, so dismissPop() closes whichever popup the latest request
         * created.
         */
        private var pop: HintPopupWindow? = null
        private var lastPermission: String? = null
        private var lastRequestTime: Long = -1L

        private val scope = MainScope()
        private fun shouldShowRequestPermissionRationale(
            activity: FragmentActivity,
            permissions: Array<out String>
        ): Boolean {
            permissions.forEach {
                if (!activity.shouldShowRequestPermissionRationale(it)) {
                    return false
                }
            }
            return true
        }

        fun dismissPop() {
            pop?.dismiss()
        }

        private fun hasPermission(context: Context, permissions: Array<out String>): Boolean {
            // An empty array returns true; a permission with no AppOps operation is judged only by
            // checkSelfPermission.
            permissions.forEach {
                if (ContextCompat.checkSelfPermission(
                        context,
                        it
                    ) == PackageManager.PERMISSION_DENIED
                ) {
                    return false
                }
                val op = AppOpsManagerCompat.permissionToOp(it)
                if (TextUtils.isEmpty(op)) {
                    // 当前权限是没有AppOps的mode值
                    return@forEach
                }
                val result = AppOpsManagerCompat.noteProxyOp(context, op!!, context.packageName)
                if (result != AppOpsManagerCompat.MODE_ALLOWED) {
                    return false
                }
            }
            return true
        }

        fun permission(vararg permission: String): PermissionHelper {
            val curr = permission.contentToString()
            // Changing the permission set clears the throttle, so a different request is not
            // blocked by the previous one.
            if (null == lastPermission || lastPermission != curr) {
                lastRequestTime = -1
                lastPermission = curr
            }
            return PermissionHelper(permission)
        }
    }
}
