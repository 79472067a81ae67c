/*
 * Shows the user's reading badges in a list whose sizes, spacing and background change on pad
 * devices. The view model's badge flow feeds the adapter, and a separate refresh call asks the
 * view model to reload the list, which then arrives through that same flow. Both coroutines run in
 * the lifecycle scope, so they are cancelled when the activity is destroyed.
 */
package com.jaltetro.huiben.user.badge

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.user.BadgeIconRes
import com.jaltetro.huiben.user.LayoutIds
import com.jaltetro.huiben.user.databinding.UserActivityReadBadgeListBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.loadImage
import com.jaltetro.huiben.widget.component.recyclerview.HorizontalSpaceItemDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ReadBadgeListActivity : BaseActivity<UserActivityReadBadgeListBinding>() {

    private val viewModel by viewModels<ReadBadgeListViewModel>()
    private val adapter by lazy { ReadBadgeListAdapter() }

    // Pad layouts use larger sizes; the params are changed in place without reassigning them
    private fun adjustBadgeLayout() {
        if (!DeviceUtil.isPad()) {
            return
        }
        // The cast assumes the image's parent supplies MarginLayoutParams; any other parent type
        // throws ClassCastException here.
        val params = binding.rightImage.layoutParams as ViewGroup.MarginLayoutParams
        params.width = DensityUtil.dp2px(243)
        params.height = DensityUtil.dp2px(77)
        params.topMargin = DensityUtil.dp2px(64)
        val horizontalPadding = DensityUtil.dp2px(104)
        binding.badgeList.setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }

    override fun initData(savedInstanceState: Bundle?) {
        adjustBadgeLayout()
        binding.ivBadgeBg.loadImage(
            this,
            if (DeviceUtil.isPad()) BadgeIconRes.badge_bg_pad else BadgeIconRes.badge_bg
        )
        // Gap between items is 31dp on pad and 24dp on phone, converted to pixels before the
        // decoration gets it.
        binding.badgeList.addItemDecoration(HorizontalSpaceItemDecoration(DensityUtil.dp2px(if (DeviceUtil.isPad()) {
            31
        } else {
            24
        }), false))
        binding.badgeList.adapter = adapter
        // collectLatest never returns while the flow stays open, so the refresh must run in its
        // own launch below or it would never start; each emission replaces the adapter's whole
        // list.
        lifecycleScope.launch {
            viewModel.getBadgeFlow().collectLatest { adapter.setList(it) }
        }
        lifecycleScope.launch {
            viewModel.refreshReadBadgeList()
        }
        // Reports a screen-view analytics event carrying this page's screen name.
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "阅读勋章页面")
        }
    }

    override fun setLayoutId(): Int = LayoutIds.user_activity_read_badge_list
}
