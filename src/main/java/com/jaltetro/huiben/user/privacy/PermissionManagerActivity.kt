package com.jaltetro.huiben.user.privacy

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.base.StringResources
import com.jaltetro.huiben.permission.AniPermissionUtil
import com.jaltetro.huiben.user.DrawableRes2
import com.jaltetro.huiben.user.UserLayouts
import com.jaltetro.huiben.user.UserStrings
import com.jaltetro.huiben.user.databinding.UserActivityPrivacyAgreementBinding

/**
 * The permission manager that the privacy centre's "权限授权管理" row opens (ExtraService.openPermissionManager):
 * one PermissionManagerAdapter row for each permission the app asks for (AniPermissionUtil.PermissionAction);
 * a refused one is asked for on a tap, a granted one is withdrawn in the system's app settings. The rows are
 * bound again on resume, so they show the state the settings left. It is a list page like the privacy centre
 * and uses that page's layout.
 */
class PermissionManagerActivity : BaseActivity<UserActivityPrivacyAgreementBinding>() {

    private val permissionAdapter = PermissionManagerAdapter()

    override fun setLayoutId(): Int = UserLayouts.userActivityPrivacyAgreement

    private fun createItems(): MutableList<PermissionManagerItemBean> =
        AniPermissionUtil.PermissionAction.values().map { action ->
            val (title, desc) = when (action) {
                AniPermissionUtil.PermissionAction.CAMERA -> StringResources.permission_camera_title to StringResources.permission_camera_desc
                AniPermissionUtil.PermissionAction.NOTIFY -> StringResources.permission_notify_title to StringResources.permission_notify_desc
            }
            PermissionManagerItemBean(DrawableRes2.user_setting_permission, getString(title), getString(desc), action,
                getString(UserStrings.permissionRefused))
        }.toMutableList()

    override fun initData(savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener { finish() }
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = permissionAdapter
        permissionAdapter.setNewInstance(createItems())
        permissionAdapter.setOnItemClickListener { _, _, position ->
            val item = permissionAdapter.data[position]
            if (AniPermissionUtil.isPermissionGranted(item.permissionAction)) {
                AppUtils.launchAppDetailsSettings()
            } else {
                AniPermissionUtil.requestPermission(item.permissionAction, object : PermissionUtils.SimpleCallback {
                    override fun onGranted() = permissionAdapter.notifyItemChanged(position)
                    override fun onDenied() = permissionAdapter.notifyItemChanged(position)
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        permissionAdapter.notifyDataSetChanged()
    }
}
