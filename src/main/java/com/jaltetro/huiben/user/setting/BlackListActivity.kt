/*
 * Shows the user's blacklist in a horizontally scrolling two-row grid and lets the user switch on
 * an edit mode to remove entries one at a time. initData wires the back and edit buttons, sets up
 * the list, and then collects the view model's blacklist flow. When a non-empty list arrives, the
 * list and the title become visible and the adapter is filled. A removal goes from the adapter
 * callback to removeItem, which asks the view model to delete the entry, shows a loading dialog
 * during the request, and then drops the item from the adapter. The view model holds the edit flag
 * and supplies the list and the count text.
 */
package com.jaltetro.huiben.user.setting

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.user.DrawableRes2
import com.jaltetro.huiben.user.UserLayouts
import com.jaltetro.huiben.user.UserStrings
import com.jaltetro.huiben.user.databinding.UserActivityBlacklistBinding
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.util.clickWithTrigger
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import logging.Logger2
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import viewutil.RecyclerViewUtil

/**
 * 黑名单列表页
 */
class BlackListActivity : BaseActivity<UserActivityBlacklistBinding>() {

    private val viewModel by viewModels<BlackListViewModel>()
    private val loadingDialog by lazy {
        // The provider may return null, so every use goes through a safe call.
        DialogServiceProvider.get()?.createLoadingDialog(clickDismissEnable = true)
    }
    private val mAdapter by lazy { BlackListAdapter() }

    override fun setLayoutId(): Int = UserLayouts.activity_blacklist

    override fun initData(savedInstanceState: Bundle?) {
        binding.ivBack.clickWithTrigger {
            finishAfterTransition()
        }

        binding.ivClose.clickWithTrigger {
            // The flag is flipped first, so the icon lookup and the adapter both read the new
            // value.
            viewModel.setEditing(!viewModel.isEditing())
            binding.ivClose.setImageResource(getToggleIconRes())
            mAdapter.setEditMode(viewModel.isEditing())
        }

        initRecycle()
        getData()
    }

    private fun getData() {
        // The flow is only collected while the activity is resumed.
        lifecycleScope.launchWhenResumed {
            viewModel.blacklist().collect {
                val black = viewModel.getBlacklist()
                // A null or empty list changes no views here, so the screen keeps the visibility
                // set by the layout.
                if (black != null && black.isNotEmpty()) {
                    binding.rvList.visibility = View.VISIBLE
                    binding.llContainer.visibility = View.GONE
                    binding.tvTitle.visibility = View.VISIBLE
                    binding.ivClose.visibility = View.VISIBLE
                    binding.tvTitle.text = viewModel.getCountText()
                    mAdapter.setNewInstance(viewModel.getBlacklist())
                }
            }
        }
    }

    private fun initRecycle() {
        if (DeviceUtils2.isTablet()) {
            binding.rvList.layoutParams?.let {
                if (it is ViewGroup.MarginLayoutParams) {
                    // On tablets only, the list gets a bottom margin converted from 80 through
                    // DensityUtils.
                    it.bottomMargin = DensityUtils.dimenIntToPx(80)
                }
            }
        }

        // Two spans in a horizontal grid give two rows that scroll sideways.
        binding.rvList.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false)
        binding.rvList.addItemDecoration(BlackListDecoration())
        binding.rvList.adapter = mAdapter
        // With no item animator, removed items disappear without animation.
        binding.rvList.setItemAnimator(null)
        mAdapter.setOnItemRemove(::removeItem)

        RecyclerViewUtil.setMode(binding.rvList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL)
    }

    private fun removeItem(position: Int, resId: Int) {
        // The object is captured now, so the lookup after the request finds the same entry even if
        // positions changed meanwhile.
        val item = mAdapter.data[position]
        lifecycleScope.launchWhenResumed {
            viewModel.removeBlacklist(resId)
                .onStart { loadingDialog?.show() }
                .onCompletion { loadingDialog?.dismiss() }
                .catch { error ->
                    loadingDialog?.dismiss()
                    Logger2.log("removeBlacklist error >> $error")
                }
                .collect {
                    // A null result counts as a failed removal and only shows the failure toast.
                    if (it != null) {
                        // The position is looked up again, since earlier removals may have shifted it.
                        val index = mAdapter.data.indexOf(item)
                        // The index is -1 when the item is no longer in the adapter; the title and
                        // toast still update.
                        if (index >= 0) {
                            mAdapter.removeAt(index)
                        }
                        binding.tvTitle.text = viewModel.getCountText()
                        // This only switches to the empty view once the adapter holds no entries.
                        showEmptyState()
                        ToastUtil.show(getString(UserStrings.user_blacklist_del_success))
                    } else {
                        ToastUtil.show(getString(UserStrings.user_blacklist_del_fail))
                    }
                }
        }
    }

    private fun getToggleIconRes(): Int {
        // The icon follows the edit state: done while editing, edit otherwise.
        return if (viewModel.isEditing()) DrawableRes2.icon_done else DrawableRes2.icon_edit
    }

    private fun showEmptyState() {
        if (mAdapter.data.isEmpty()) {
            binding.rvList.visibility = View.GONE
            binding.llContainer.visibility = View.VISIBLE
            binding.tvTitle.visibility = View.GONE
            binding.ivClose.visibility = View.GONE
        }
    }
}
