/*
 * Works through a queue of permission requests with dialogs and the system prompt, then reports
 * one success or failure to JoJoPermissionManager. On the first resume, checkResult copies
 * JoJoPermissionManager.toRequest into a local queue and calls takeAction. takeAction pops entries
 * and, by status, skips granted ones, shows an in-app agree dialog for Limited, or shows a
 * description dialog and then the system request for Denied. The system callbacks only record a
 * code in systemPermissionResult, and the next onResume reads that code to continue, offer
 * settings or fail.
 */
package cn.ralneza.android.core.common.permission.manager.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import cn.ralneza.android.core.common.permission.JoJoPermission
import cn.ralneza.android.core.common.permission.bean.PermissionItem
import cn.ralneza.android.core.common.permission.define.Status
import cn.ralneza.android.core.common.permission.manager.JoJoPermissionManager
import cn.ralneza.android.core.common.permission.manager.R
import cn.ralneza.android.core.common.permission.manager.bean.PermissionDesc
import cn.ralneza.android.core.common.permission.manager.ui.constant.PermissionDisplayParser
import cn.ralneza.android.core.common.permission.manager.ui.dialog.BaseDialog

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.Utils

class PermissionRequestActivity : AppCompatActivity() {
    companion object {
        /**
         * Starts from the current top activity and passes no extras. The work list is read from
         * JoJoPermissionManager.toRequest on the first resume instead.
         */
        fun requestPermission() {
            val activity = ActivityUtils.getTopActivity()
            activity.startActivity(Intent(activity, PermissionRequestActivity::class.java))
        }
    }

    /**
     * Consumed from the front by takeAction, and filled only once, when the state is -1.
     */
    private val permissionsToRequest = arrayListOf<PermissionDesc>()
    /**
     * Set by takeAction before any dialog or system request reads it.
     */
    private lateinit var desc: PermissionDesc

    private lateinit var background: View
    private lateinit var container: View
    /**
     * Background taps are ignored while paused, for example while the system prompt covers this
     * activity.
     */
    private var inPause = false
    private var descDialog: BaseDialog? = null

    /**
     * Written by the request callbacks and by tryToRequestPermission, and read only by
     * checkResult.
     */
    private var systemPermissionResult: Int = -1
    private var showDetailRunnable: Runnable? = null

    /**
     * State of the system request, read on each resume: -1 means nothing started yet, 0 means a
     * request is in flight, 1 means denied, 2 means answered but not denied, -2 means the state was
     * already acted on, and -1000 means a second check found no answer.
     */
    private fun checkResult(): Any = when (systemPermissionResult) {
        1 -> showGoSystemSettingDialog()
        0 -> {
            // No result yet: mark as error and check again shortly
            systemPermissionResult = -1000
            // If a callback sets 1 or 2 within the 500 ms, that branch runs instead. If the state
            // is still -1000, the retry finishes with an error.
            container.postDelayed({ checkResult() }, 500)
        }
        2 -> {
            // Moving to -2 first means later resumes, such as after an in-app dialog closes, do
            // nothing instead of restarting the flow.
            systemPermissionResult = -2
            takeAction()
        }
        -1 -> {
            systemPermissionResult = -2
            // For example, with three entries where the first is granted, takeAction skips it and
            // stops at the second.
            permissionsToRequest.addAll(JoJoPermissionManager.toRequest)
            takeAction()
        }
        -1000 -> finishWithError()
        else -> {}
    }

    private fun finishAndCallback(result: Boolean) {
        JoJoPermissionManager.onPermissionRequestResult(result)
        // finish leads to onDestroy, which reports false again.
        finish()
    }

    private fun finishWithError() {
        hideDescDialog()
        finishAndCallback(false)
    }

    private fun hideDescDialog() {
        descDialog?.dismiss()
        descDialog = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_request)

        BarUtils.setStatusBarColor(this, 0)
        BarUtils.setStatusBarLightMode(this, true)

        background = findViewById(R.id.background)

        container = findViewById(R.id.container)

        // Tapping outside the container cancels the whole request as a failure.
        background.setOnClickListener {
            if (!inPause) {
                finishWithError()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs after every finish, so a false report follows even finishAndCallback(true).
        JoJoPermissionManager.onPermissionRequestResult(false)
    }

    override fun onPause() {
        super.onPause()
        inPause = true
    }

    override fun onResume() {
        super.onResume()
        inPause = false
        // Each resume advances the state machine, including a return from the system prompt or the
        // settings screen.
        checkResult()
    }

    private fun openAppSetting() {
        try {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // This is the app-details settings action. Any exception is swallowed, and the caller
            // still finishes with false.
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", Utils.getApp().packageName, null)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    private fun requestPermission() {
        // Used for Limited entries. The user's answer is stored through
        // JoJoPermission.setPermission rather than asked from the system.
        BaseDialog.show(
            this@PermissionRequestActivity,
            BaseDialog.DisplayContent(
                title = String.format(
                    getString(R.string.permission_request_title),
                    PermissionDisplayParser.getDisplayName(desc.permission, this@PermissionRequestActivity)
                ),
                content = getString(desc.description),
                negativeBtn = getString(R.string.permission_request_disagree),
                positiveBtn = getString(R.string.permission_request_agree)
            )
        ) {
            onPermissionResponse(it)
        }
    }

    private fun onPermissionResponse(result: Boolean) {
        // The choice is recorded first. post defers the next step until the dialog callback has
        // returned.
        JoJoPermission.setPermission(PermissionItem(desc.permission, desc.key), result)

        container.post {
            if (result) {
                takeAction()
            } else {
                finishAndCallback(false)
            }
        }
    }

    private fun requestSystemPermission() {
        JoJoPermission.request(
            PermissionItem(desc.permission, desc.key),
            {
                // The first callback marks the request as in flight, and the second records the
                // outcome. Neither one continues the flow; onResume does.
                systemPermissionResult = 0
            },
            {
                systemPermissionResult = if (it == Status.Denied) {
                    1
                } else {
                    2
                }
            }
        )
    }

    private fun showDescDialog(desc: PermissionDesc, callback: (Boolean) -> Unit) {
        hideDescDialog()
        descDialog = BaseDialog.show(
            this@PermissionRequestActivity,
            BaseDialog.DisplayContent(
                title = getString(R.string.permission_overview_activity_title),
                content = getString(desc.description),
                negativeBtn = getString(R.string.permission_go_system_setting_not),
                positiveBtn = getString(R.string.permission_go_system_setting_ok),
            )
        ) { result ->
            callback(result)
            // Dismissed after the callback has run, which may already have finished the activity.
            hideDescDialog()
        }
    }

    private fun showGoSystemSettingDialog() {
        BaseDialog.show(
            this@PermissionRequestActivity,
            BaseDialog.DisplayContent(
                title = String.format(
                    getString(R.string.permission_go_system_setting_title),
                    PermissionDisplayParser.getDisplayName(desc.permission, this@PermissionRequestActivity)
                ),
                content = PermissionDisplayParser.getSettingDesc(desc.permission, this@PermissionRequestActivity),
                negativeBtn = getString(R.string.permission_go_system_setting_not),
                positiveBtn = getString(R.string.permission_go_system_setting_go)
            )
        ) {
            if (it) {
                openAppSetting()
            }

            // Fails whichever button is pressed, and the outcome of the settings screen is not
            // checked here.
            finishAndCallback(false)
        }
    }

    private fun takeAction() {
        // An empty queue means every entry was handled, so the request succeeds. For example, a
        // queue holding two granted entries recurses twice and then reports true.
        val desc = permissionsToRequest.removeFirstOrNull() ?: return finishAndCallback(true)
        this.desc = desc

        val permissionStatus = JoJoPermission.status(PermissionItem(desc.permission, desc.key))
        when (permissionStatus) {
            Status.Granted -> {
                // Granted entries need no dialog, so the loop recurses straight to the next one.
                takeAction()
            }
            Status.Limited -> {
                requestPermission()
            }
            Status.Denied -> {
                tryToRequestPermission()
            }
            else -> {
            }
        }
    }

    private fun tryToRequestPermission() {
        showDescDialog(desc) {
            if (it) {
                requestSystemPermission()
            } else {
                // Declining the description dialog counts as a denial and ends the whole request
                // with false.
                systemPermissionResult = 1
                finishAndCallback(false)
            }
        }
    }
}
