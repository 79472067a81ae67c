/*
 * Shows the features that depend on one permission and lets the user grant or revoke it per
 * feature. startWith passes the permission as its value string in the intent; onCreate sets the
 * layout and status bar, then initData parses that string back, titles the navigation bar and
 * fills the feature list. If parsing yields null, the activity finishes at once. Item clicks from
 * FeatureListAdapter write the chosen authorization back through JoJoPermission.
 */
package cn.ralneza.android.core.common.permission.manager.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralneza.android.core.common.navigationbar.JoJoNavigationBar
import cn.ralneza.android.core.common.permission.JoJoPermission
import cn.ralneza.android.core.common.permission.bean.PermissionItem
import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.manager.JoJoPermissionManager
import cn.ralneza.android.core.common.permission.manager.R
import cn.ralneza.android.core.common.permission.manager.bean.PermissionDesc
import cn.ralneza.android.core.common.permission.manager.ui.adapter.FeatureListAdapter
import cn.ralneza.android.core.common.permission.manager.ui.constant.PermissionDisplayParser

import com.blankj.utilcode.util.BarUtils

class PermissionManageActivity : AppCompatActivity(),
    FeatureListAdapter.OnItemClickListener {

    companion object {
        private const val PERMISSION_KEY = "permission_key"

        /**
         * The permission travels as its value string under PERMISSION_KEY, and initData turns it
         * back into a Permission with Permission.parse.
         */
        fun startWith(context: Context, permission: Permission) {
            val intent = Intent(context, PermissionManageActivity::class.java)
            intent.putExtra(PERMISSION_KEY, permission.value)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned only after a successful parse in initData, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var permission: Permission

    private fun initData(): Boolean {
        val permission = Permission.parse(intent.getStringExtra(PERMISSION_KEY))
        // A null result ends setup here and returns false, which makes onCreate call finish
        // instead of showing an empty screen.
        if (permission == null) {
            return false
        }
        this.permission = permission
        findViewById<JoJoNavigationBar>(R.id.navigation_bar)?.apply {
            // The localized title template gets the permission's display name substituted into its
            // format argument.
            setTitle(
                String.format(
                    getString(R.string.permission_manage_activity_title),
                    PermissionDisplayParser.getDisplayName(
                        this@PermissionManageActivity.permission,
                        this.context
                    )
                )
            )
            setOnButtonClickListener(object : JoJoNavigationBar.OnButtonClickListener {
                override fun onButtonClicked(id: String, extra: Any?) {
                    // Only the navigation_back id is handled; any other button id is ignored.
                    if (id == "navigation_back") {
                        this@PermissionManageActivity.onBackPressed()
                    }
                }
            })
        }
        val featureList: RecyclerView = findViewById(R.id.feature_list)
        featureList.layoutManager = LinearLayoutManager(this)
        featureList.adapter =
            FeatureListAdapter(this.permission, this).apply {
                setFeaturesPermissionStatus(
                    JoJoPermission.items(this@PermissionManageActivity.permission)
                )
                setFeatures(
                    JoJoPermissionManager.getFeaturePermissions(this@PermissionManageActivity.permission)
                )
            }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initData, because initData looks up the navigation bar and
        // feature list with findViewById.
        setContentView(R.layout.activity_permission_manage)
        BarUtils.setStatusBarColor(this, Color.WHITE)
        BarUtils.setStatusBarLightMode(this, true)
        if (!initData()) {
            finish()
        }
    }

    /**
     * Builds a PermissionItem from the clicked description's permission and key and stores the
     * authorize flag; the list itself is not refreshed here.
     */
    override fun onItemClick(desc: PermissionDesc, authorize: Boolean) {
        JoJoPermission.setPermission(
            PermissionItem(desc.permission, desc.key),
            authorize
        )
    }
}
