/*
 * Shows a non-cancellable upgrade prompt built from the NewVersionInfo in the fragment arguments,
 * and reflects a download-then-merge flow run by UpgradeViewModel. initView fills the texts, wires
 * both buttons, and observes download status, download progress and merge status, switching
 * between the button group and the download group and sending statistics. The confirm button
 * passes a target path to the view model, while cancel either exits the app on a forced update or
 * notifies the registered callback and dismisses. Aria registration at the end of initView is
 * paired with unregistration in onDestroyView.
 */
package com.jaltetro.biz.config_center.upgrade

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo
import com.arialyy.aria.core.Aria
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PathUtils
import com.jaltetro.biz.config_center.R
import com.jaltetro.biz.config_center.component.BaseDialogFragment
import com.jaltetro.biz.config_center.databinding.FragmentDialogUpgradeBinding
import com.jaltetro.biz.statisitic.StatisticHelper
import logging.Logger2
import org.json.JSONObject

class UpgradeDialogFragment : BaseDialogFragment<FragmentDialogUpgradeBinding>(),
    View.OnClickListener {

    /**
     * viewModels() scopes the view model to this fragment, so its LiveData outlives configuration
     * changes but not the fragment itself.
     */
    private val viewModel: UpgradeViewModel by viewModels()

    /**
     * The two groups are mutually exclusive; returning to the buttons after cancel, install, error
     * or an unhandled status lets the user retry or leave.
     */
    private fun showBtnGroup() {
        mBinding.vBtnGroup.visibility = View.VISIBLE
        mBinding.vDownloadGroup.visibility = View.GONE
    }

    private fun showDownloadGroup() {
        mBinding.vBtnGroup.visibility = View.GONE
        mBinding.vDownloadGroup.visibility = View.VISIBLE
    }

    /**
     * Shares its screen name with the exposure event in initView, so clicks and views group under
     * one page.
     */
    private fun statisticOnclick(name: String) {
        StatisticHelper.trackEvent(
            "\$AppClick",
            JSONObject().apply {
                put("\$screen_name", "版本更新页面")
                put("\$element_name", name)
                put("custom_state", viewModel.getUpgradeInfo())
            }
        )
    }

    /**
     * patch_id and patch_name fall back to "" while newVersionInfoLive is unset, which holds for
     * the first report in initView because it runs before the value is assigned.
     */
    private fun statisticUpgradeReport(custom_state: String, fail_reason: String = "") {
        StatisticHelper.trackEvent(
            "UpgradeReport",
            JSONObject().apply {
                put("custom_state", custom_state)
                put("business_type", "更新")
                put("fail_reason", fail_reason)
                put("patch_id", viewModel.newVersionInfoLive.value?.code ?: "")
                put("patch_name", viewModel.newVersionInfoLive.value?.version ?: "")
            }
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Back press and outside touches cannot dismiss, so the only ways out are the buttons or a
        // merge failure.
        isCancelable = false
        val newVersionInfo: NewVersionInfo? = arguments?.getParcelable("NEW_VERSION_INFO")
        // Sent before the null check, so it is reported even when no info was passed; in that case
        // no click listeners are attached and both buttons do nothing.
        statisticUpgradeReport("收到通知")
        if (null != newVersionInfo) {
            // onClick reads forceUpdate from this LiveData, so it must be set before the listeners
            // can fire.
            viewModel.newVersionInfoLive.value = newVersionInfo

            mBinding.tvUpgradeTitle.text = "发现新版本"
            mBinding.tvUpgradeDesc.text = newVersionInfo.message
            // forceUpdate is nullable; only an explicit true relabels the button, while null or
            // false keeps the default label.
            if (newVersionInfo.forceUpdate == true) {
                mBinding.btCancel.text = "退出"
            }
            mBinding.btSure.setOnClickListener(this)
            mBinding.btCancel.setOnClickListener(this)
        }

        // 页面曝光统计
        StatisticHelper.trackEvent(
            "\$AppViewScreen",
            JSONObject().apply {
                put("\$screen_name", "版本更新页面")
                put("custom_state", viewModel.getUpgradeInfo())
            }
        )

        // 下载状态
        viewModel.downloadStatusLive.observe(this) { status ->
            Logger2.log("JoJo  DownloadStatusEnum status >>>  $status")
            when (status) {
                DownloadStatusEnum.DOWNLOAD_START -> {
                    showDownloadGroup()
                    mBinding.tvDownloadStatus.text = "下载准备中..."
                }

                DownloadStatusEnum.DOWNLOAD_CANCEL -> {
                    ToastUtils.showShort("下载取消")
                    statisticUpgradeReport("更新失败", "下载取消")
                    showBtnGroup()
                }

                DownloadStatusEnum.DOWNLOAD_INSTALL -> {
                    ToastUtils.showShort("开始安装")
                    statisticUpgradeReport("更新成功")
                    showBtnGroup()
                }

                DownloadStatusEnum.DOWNLOAD_ERROR -> {
                    ToastUtils.showShort("下载失败")
                    statisticUpgradeReport("更新失败", "下载失败")
                    showBtnGroup()
                }

                // The download group stays visible at 100%; if downloadConfig is null,
                // downloadComplete is never called and the screen stays on the merging text.
                DownloadStatusEnum.DOWNLOAD_COMPLETE -> {
                    mBinding.pbDownload.progress = 100
                    mBinding.tvDownloadStatus.text = "文件合并中..."
                    mBinding.tvDownloadSpeed.text = ""
                    viewModel.downloadConfig?.let {
                        viewModel.downloadComplete(this@UpgradeDialogFragment, it)
                    }
                }

                else -> {
                    showBtnGroup()
                }
            }
        }

        // 下载进度
        viewModel.downloadProgressLive.observe(this) { progress ->
            mBinding.pbDownload.max = progress.max
            mBinding.pbDownload.progress = progress.progress
            mBinding.tvDownloadStatus.text = progress.getProgressStr()
            mBinding.tvDownloadSpeed.text = progress.getSpeedStr()
        }

        // 下载完成后合并状态
        viewModel.mergeStatusLive.observe(this) { status ->
            when (status) {
                MergeStatusEnum.MERGING -> {
                    Logger2.log("JoJo  >>>  MergeStatusEnum.MERGING")
                    showDownloadGroup()
                    mBinding.pbDownload.progress = 100
                    mBinding.tvDownloadStatus.text = "文件合并中..."
                    mBinding.tvDownloadSpeed.text = ""
                }

                // Reports the failure, passes it to the registered callback if one exists, then
                // closes the dialog.
                MergeStatusEnum.FAILED -> {
                    Logger2.log("JoJo  >>>  MergeStatusEnum.FAILED")
                    statisticUpgradeReport("更新失败", "合并文件失败")
                    val listener = UpgradeCallbackHelper.obtainUpgradeCallback()
                    listener?.onError("文件合并失败")
                    this@UpgradeDialogFragment.dismiss()
                    ToastUtils.showShort("文件合并失败")
                }

                // SUCCESS and PREPARE change no UI; they are only logged.
                MergeStatusEnum.SUCCESS -> {
                    Logger2.log("JoJo  >>>  MergeStatusEnum.SUCCESS")
                }

                MergeStatusEnum.PREPARE -> {
                    Logger2.log("JoJo  >>>  MergeStatusEnum.PREPARE")
                }

                else -> {
                    Logger2.log("JoJo  >>>  MergeStatusEnum.UNKNOWN")
                }
            }
        }
        Aria.init(this.requireContext())
        // The view model is the object registered with Aria's download API, and onDestroyView
        // unregisters that same object.
        Aria.download(viewModel).register()
    }

    /**
     * NetworkUtils.getNetworkType needs the ACCESS_NETWORK_STATE permission, which the lint check
     * cannot see here.
     */
    @SuppressLint("MissingPermission")
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btSure -> {
                statisticOnclick("更新")
                // Only NETWORK_NO blocks; any other type, including an unknown one, goes ahead.
                if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_NO) {
                    ToastUtils.showShort("网络不可用")
                    return
                }
                val source = "${PathUtils.getInternalAppFilesPath()}/upgradeSource"
                viewModel.checkNewVersion(viewLifecycleOwner, source)
            }

            R.id.btCancel -> {
                // Missing info or a null flag counts as a non-forced update, so the dialog
                // dismisses instead of exiting.
                val isForce = viewModel.newVersionInfoLive.value?.forceUpdate ?: false
                if (isForce) {
                    statisticOnclick("退出")
                    // 强制更新，退出
                    AppUtils.exitApp()
                } else {
                    statisticOnclick("取消")
                    // The callback may be absent, for example when the fragment was not built
                    // through newInstance, so it is invoked with a safe call.
                    val listener = UpgradeCallbackHelper.obtainUpgradeCallback()
                    listener?.onCancel()
                    this@UpgradeDialogFragment.dismiss()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Unregistered before super so the view model is detached from Aria before the view is
        // torn down.
        Aria.download(viewModel).unRegister()
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            newVersionInfo: NewVersionInfo,
            upgradeCallback: IUpGradeFragmentCallback
        ): UpgradeDialogFragment {
            // The callback is held by UpgradeCallbackHelper rather than placed in the Bundle, so
            // it is not part of the saved arguments; cancel and merge failure fetch it again with
            // obtainUpgradeCallback.
            val bundle = Bundle()
            bundle.putParcelable("NEW_VERSION_INFO", newVersionInfo)
            val fragment = UpgradeDialogFragment()
            fragment.arguments = bundle
            UpgradeCallbackHelper.registerUpgradeCallback(upgradeCallback)
            return fragment
        }
    }
}
