/*
 * Lists permissions and links each one to its own management screen and to the system settings
 * page for this app. show starts the screen from the current top activity. onCreate wires the list
 * adapter, the back button, the settings link and the privacy text, and sets the tips visibility
 * from JoJoPermission.authorized(). Tapping a list item opens PermissionManageActivity for that
 * permission.
 */
package cn.ralneza.android.core.common.permission.manager.ui.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralneza.android.core.common.navigationbar.JoJoNavigationBar
import cn.ralneza.android.core.common.permission.JoJoPermission
import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.manager.JoJoPermissionManager
import cn.ralneza.android.core.common.permission.manager.R
import cn.ralneza.android.core.common.permission.manager.ui.adapter.OverviewListAdapter

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.Utils

class PermissionOverviewActivity : AppCompatActivity(),
    OverviewListAdapter.OnItemClickListener {
    companion object {
        /**
         * When ActivityUtils.getTopActivity() returns null, nothing is started.
         */
        fun show() {
            val activity = ActivityUtils.getTopActivity()
            activity?.startActivity(
                Intent(activity, PermissionOverviewActivity::class.java)
            )
        }
    }

    private fun openAppSetting() {
        // Any exception from building or starting the settings intent is swallowed, so the tap
        // simply does nothing.
        try {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Targets the system app details screen, addressed by a package: URI built from the
            // application's package name.
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data =
                Uri.fromParts("package", Utils.getApp().packageName, null)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_overview)
        BarUtils.setStatusBarColor(this, Color.WHITE)
        BarUtils.setStatusBarLightMode(this, true)
        val permissionList: RecyclerView = findViewById(R.id.permission_list)
        permissionList.layoutManager = LinearLayoutManager(this)
        permissionList.adapter = OverviewListAdapter(this)

        findViewById<JoJoNavigationBar>(R.id.navigation_bar)?.apply {
            setOnButtonClickListener(object : JoJoNavigationBar.OnButtonClickListener {
                override fun onButtonClicked(id: String, extra: Any?) {
                    if (id == "navigation_back") {
                        this@PermissionOverviewActivity.onBackPressed()
                    }
                }
            })
        }

        findViewById<TextView>(R.id.to_system_setting).setOnClickListener {
            openAppSetting()
        }
        findViewById<TextView>(R.id.user_privacy).apply {
            // When no policyStringCallback is set, the text view keeps whatever the layout gives
            // it.
            JoJoPermissionManager.policyStringCallback?.invoke(this)
        }
        // INVISIBLE rather than GONE keeps the tip's space in the layout when no permission is
        // authorized.
        findViewById<View>(R.id.tips_desc).visibility =
            if (JoJoPermission.authorized().isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Opens the manage screen for the tapped permission with this activity as the context.
     */
    override fun onItemClick(permission: Permission) {
        PermissionManageActivity.startWith(this, permission)
    }
}
