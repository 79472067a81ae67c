/*
 * Builds dialog text and runtime permission lists for each PermissionAction, checks whether an
 * action is already granted, asks for it through PermissionHelper on the top activity, and shows a
 * message dialog that offers the app settings page. The check and the request are independent:
 * isPermissionGranted reads current state, while requestPermission hands the title, description
 * and permissions to PermissionHelper and reports through the caller's callback. Every call takes
 * its context from Utils.getApp() or ActivityUtils.getTopActivity(), so the app must be
 * initialised, and requests and dialogs need an activity in front.
 */
package com.jaltetro.huiben.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.annotation.StringRes
import androidx.core.app.AppOpsManagerCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.base.DialogDefaults
import com.jaltetro.huiben.base.DismissListener
import com.jaltetro.huiben.base.StringResources
import com.jaltetro.huiben.common.DialogClickListener
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.service.jservice.bean.MsgDialogParams
import com.jaltetro.huiben.service.jservice.getExtraService
import com.jaltetro.lib.permission.PermissionHelper

/**
 * @Description 权限申请
 */
object AniPermissionUtil {
    /**
     * Both when expressions below are exhaustive over these constants, so a new constant needs a
     * branch in buildPermissionInfo and in isPermissionGranted.
     */
    enum class PermissionAction(action: String) {
        CAMERA("CAMERA"), //相机

        NOTIFY("NOTIFY") //推送通知
    }

    /**
     * 根据 PermissionAction，返回弹出框提示标题、描述、对应 permissions
     */
    private fun buildPermissionInfo(permission: PermissionAction): Triple<String, String, Array<String>> {
        // The first two values here are string resource ids; they are turned into text through the
        // application context at the return.
        val triple = when (permission) {
            PermissionAction.CAMERA -> Triple(
                StringResources.permission_camera_title,
                StringResources.permission_camera_desc,
                arrayOf("CAMERA")
            )

            PermissionAction.NOTIFY -> Triple(
                StringResources.permission_notify_title,
                StringResources.permission_notify_desc,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    arrayOf()
                }
            )
        }
        return Triple(
            Utils.getApp().getString(triple.first),
            Utils.getApp().getString(triple.second),
            triple.third
        )
    }

    /**
     * 判断是否有所配置的权限
     */
    private fun hasPermissions(vararg permissions: String): Boolean {
        // Returns false at the first permission that fails either check, and true for an empty
        // argument list.
        val app = Utils.getApp()
        for (permission in permissions) {
            val status =
                ContextCompat.checkSelfPermission(app, permission)
            if (status == PackageManager.PERMISSION_DENIED) {
                return false
            }
            // permissionToOp gives null for permissions with no app-op; TextUtils.isEmpty treats
            // null as empty, so op!! only runs on a non-empty op.
            val op = AppOpsManagerCompat.permissionToOp(permission)
            // A permission can be granted at runtime yet blocked as an app-op; any mode other than
            // MODE_ALLOWED counts as not granted.
            if (!TextUtils.isEmpty(op) &&
                AppOpsManagerCompat.noteProxyOp(
                    app,
                    op!!, app.packageName
                ) != AppOpsManagerCompat.MODE_ALLOWED
            ) {
                return false
            }
        }
        return true
    }

    /**
     * 根据 action 判断权限状态
     */
    fun isPermissionGranted(permissionAction: PermissionAction): Boolean {
        return when (permissionAction) {
            PermissionAction.CAMERA -> hasPermissions(Manifest.permission.CAMERA)
            // Notifications are judged by whether they are enabled for the app, which also covers
            // versions with no notification runtime permission.
            PermissionAction.NOTIFY -> NotificationManagerCompat.from(Utils.getApp())
                .areNotificationsEnabled()
        }
    }

    /**
     * 根据 action 申请相对应的权限
     */
    fun requestPermission(action: PermissionAction, callback: PermissionUtils.SimpleCallback) {
        val permissionInfo = buildPermissionInfo(action)
        // The top activity must be a FragmentActivity; any other activity makes the cast throw.
        PermissionHelper
            .permission(*permissionInfo.third)
            .setTitle(permissionInfo.first)
            .setDesc(permissionInfo.second)
            .request(ActivityUtils.getTopActivity() as FragmentActivity, callback)
    }

    /**
     * 弹出前往设置开启权限的弹框
     */
    fun showPermissionDialog(
        @StringRes contentStr: Int,
        dismissListener: DismissListener? = null
    ) {
        val activity = ActivityUtils.getTopActivity()
        // With no dialog service the safe-call chain stops and nothing is shown; otherwise the
        // optional dismiss listener is attached before show().
        DialogServiceProvider.getDialogService()?.let {
            it.createMsgDialog(
                MsgDialogParams(
                    title = "",
                    contentText = activity.getString(contentStr),
                    leftBtnText = activity.getString(StringResources.cancel),
                    rightBtnText = activity.getString(StringResources.base_permission_to_setting),
                    onBtnClickListener = SettingDialogListener(activity)
                )
            )
        }?.run {
            dismissListener?.let {
                this.setOnDismissListener(it)
            }
            this.show()
        }
    }

    /**
     * Every callback first calls PermissionHelper.dismissPop(), so the permission popup never
     * stays behind this dialog.
     */
    private class SettingDialogListener(private val activity: Activity) : DialogClickListener {
        override fun onCancel(view: View, dialog: DialogFragment) {
            PermissionHelper.dismissPop()
            dialog.dismiss()
            // The dialog is dismissed before the app details settings screen is opened.
            PermissionUtils.launchAppDetailsSettings()
        }

        override fun onConfirm(view: View, dialog: DialogFragment) {
            // Keeps the interface's default confirm handling, then closes the permission popup.
            super.onConfirm(view, dialog)
            PermissionHelper.dismissPop()
        }

        override fun onTip(view: View, dialog: DialogFragment) {
            PermissionHelper.dismissPop()
            dialog.dismiss()
        }
    }
}
