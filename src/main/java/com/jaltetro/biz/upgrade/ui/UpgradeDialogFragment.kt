/*
 * Shows an upgrade prompt built from the UpgradeInfoVo passed in the fragment arguments, with a
 * confirm button and a cancel button. onViewCreated reads the arguments, creates a
 * ForceUpgradeDialogExecutor that reaches this fragment's private methods through an
 * IForceUpgradeInteraction object, and then fills in the text and the force-update state.
 * Confirming notifies the upgrade listener and starts UpgradeForegroundService; it closes the
 * dialog unless the executor reports a forced download. Cancelling notifies the listener, then
 * closes the dialog or, for a forced update, exits the app. mIsTouchOutsideCanceled decides
 * whether onDismiss also reports a cancel.
 */
package com.jaltetro.biz.upgrade.ui

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.upgrade.AppUpgradeHelper
import com.jaltetro.biz.upgrade.interfaces.IForceUpgradeInteraction
import com.jaltetro.biz.upgrade.service.UpgradeForegroundService
import com.jaltetro.biz.upgrade.vo.ForceUpgradeDialogExecutor
import com.jaltetro.biz.upgrade.vo.UpgradeInfoVo
import com.jaltetro.lib.upgrade.R
import com.jaltetro.lib.upgrade.databinding.DialogFragmentUpgradeBinding
import logging.log

/**
 * 升级弹窗
 */
internal class UpgradeDialogFragment : DialogFragment(), View.OnClickListener {
    /**
     * Stays true until a button is handled, so a dismissal with no click is reported to the
     * listener as a cancel in onDismiss.
     */
    private var mIsTouchOutsideCanceled = true
    /**
     * Set in onCreateView; reading mBinding before that throws.
     */
    private var _binding: DialogFragmentUpgradeBinding? = null
    private val mBinding: DialogFragmentUpgradeBinding
        get() = _binding!!

    private var mNewVersionInfo: UpgradeInfoVo? = null
    private var mForceUpgradeDialogExecutor: ForceUpgradeDialogExecutor? = null

    /**
     * Both button branches clear the flag first, so their own dismiss() does not report a second
     * cancel here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (mIsTouchOutsideCanceled) {
            "mIsTouchOutsideCanceled is true".log()
            AppUpgradeHelper.upgradeEventListener().onUpgradeCancel()
        }
    }

    /**
     * Posting on a view delays the exit by delayTime ms (default 1000) on that view's message
     * queue.
     */
    private fun exitApp(delayTime: Long = 1000) {
        mBinding.btCancel.postDelayed({
            AppUtils.exitApp()
        }, delayTime)
    }

    /**
     * Handed to the executor in onViewCreated and forwards each call to the fragment's private
     * method of the same name.
     */
    private val mIForceUpgradeInteraction = object : IForceUpgradeInteraction {
        override fun switchToForceUpgradeDownloadProgress(forceDownloadUpgrade: Boolean) {
            this@UpgradeDialogFragment.switchToForceUpgradeDownloadProgress(forceDownloadUpgrade)
        }

        override fun exitApp(delayTime: Long) {
            this@UpgradeDialogFragment.exitApp(delayTime)
        }

        override fun onForceUpgradeDownloadProgress(progress: Int) {
            this@UpgradeDialogFragment.onForceUpgradeDownloadProgress(progress)
        }
    }

    private fun initView() {
        mBinding.apply {
            btSure.setOnClickListener(this@UpgradeDialogFragment)
            btCancel.setOnClickListener(this@UpgradeDialogFragment)
        }
    }

    /**
     * Calls are ignored while the download group is hidden, and force bypasses that check. With
     * progress 40, the bar shows 40 and the text is formatted with the app name, or the fallback
     * label when no app info is available.
     */
    private fun onForceUpgradeDownloadProgress(progress: Int, force: Boolean = false) {
        if (!force && mBinding.groupDownloadGroup.visibility != View.VISIBLE) return
        mBinding.apply {
            pbDownload.progress = progress
            tvDownloadProgress.text =
                Utils.getApp().getString(
                    R.string.upgrade_dialog_download_progress_desc,
                    AppUpgradeHelper.getUpgradeAppInfo()?.appName ?: "应用"
                    , progress
                )
        }
    }

    /**
     * A null info leaves the layout untouched. A forced update blocks both back-press and
     * outside-touch cancelling and relabels the cancel button as exit. The title is blanked when
     * showUpdateContentTitle is false.
     */
    private fun renderUiByData(upgradeInfoVo: UpgradeInfoVo?) {
        upgradeInfoVo?.apply {
            val forceUpdate = this.forceUpdate ?: false
            isCancelable = !forceUpdate
            if (forceUpdate) dialog?.setCanceledOnTouchOutside(false)
            mBinding.apply {
                if (upgradeInfoVo.showUpdateContentTitle) {
                    tvUpgradeTitle.text = upgradeInfoVo.title
                } else {
                    tvUpgradeTitle.text = ""
                }
                tvUpgradeDesc.text = upgradeInfoVo.content

                if (forceUpdate) {
                    btCancel.text = getString(R.string.upgrade_exit)
                }
            }
        }
    }

    /**
     * When true, progress is reset to 0 with force, because the download group may still be
     * hidden; then the buttons are hidden and the download group is shown. False restores the
     * buttons.
     */
    private fun switchToForceUpgradeDownloadProgress(forceDownloadUpgrade: Boolean) {
        if (forceDownloadUpgrade) {
            onForceUpgradeDownloadProgress(0, true)
        }
        mBinding.groupButtonGroup.visibility =
            if (forceDownloadUpgrade) View.GONE else View.VISIBLE
        mBinding.groupDownloadGroup.visibility =
            if (forceDownloadUpgrade) View.VISIBLE else View.GONE
    }

    /**
     * Showing is skipped once state is saved, when a fragment with this tag exists, or when this
     * instance is already added. Exceptions from super.show are swallowed.
     */
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        if (fragmentManager.isStateSaved) {
            "onSaveInstance 已经保存状态了，不再show".log()
            return
        }
        //防止重复添加
        if (fragmentManager.findFragmentByTag(tag) == null && !isAdded) {
            try {
                super.show(fragmentManager, tag)
            } catch (e: Throwable) {
                //ignore
            }
        } else {
            "$tag 已经添加了".log()
        }
    }

    override fun dismiss() {
        // After state is saved the dismissal is skipped, so the dialog stays shown.
        if (this.isStateSaved) {
            "onSaveInstance 已经保存状态了，不再dismiss".log()
            return
        }
        super.dismiss()
    }

    /**
     * The time of the last handled click, starting at 0 so the first click passes. A click at 5000
     * ms after one at 3500 ms is dropped, since 1500 ≤ 2000.
     */
    private var mLastClickTimestamp : Long = 0
    override fun onClick(view: View) {
        if (System.currentTimeMillis() - mLastClickTimestamp <= 2 * 1000) {
            return
        }
        when (view.id) {
            R.id.btSure -> {
                mIsTouchOutsideCanceled = false
                val forceDownloadUpgrade = mForceUpgradeDialogExecutor?.isForceUpgrade() ?: false
                // For a forced download the executor is started and the dialog is left open.
                if (forceDownloadUpgrade) {
                    mForceUpgradeDialogExecutor?.start()
                }
                AppUpgradeHelper.upgradeEventListener().onUpgradeStart()

                // The service starts only when the arguments carried version info.
                mNewVersionInfo?.apply {
                    UpgradeForegroundService.startUpgrade(requireContext(), this)
                }
                if (!forceDownloadUpgrade) {
                    dismiss()
                }
            }
            R.id.btCancel -> {
                mIsTouchOutsideCanceled = false
                AppUpgradeHelper.upgradeEventListener().onUpgradeCancel()
                val forceUpgrade = mNewVersionInfo?.forceUpdate ?: false
                // Forced updates leave no way to keep using the app, so cancelling exits instead
                // of dismissing.
                if (forceUpgrade) {
                    exitApp()
                } else {
                    dismiss()
                }
            }
        }
        mLastClickTimestamp = System.currentTimeMillis()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A window feature must be requested before content is added, so this runs before the view
        // is inflated.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogFragmentUpgradeBinding.inflate(layoutInflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(0x50000000))
            setGravity(Gravity.CENTER)
            setLayout(MATCH_PARENT, MATCH_PARENT)
            // 系统栏显示状态变化时重新进入全屏
            decorView
                .setOnSystemUiVisibilityChangeListener {
                    decorView.systemUiVisibility =
                        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE //布局内容稳定显示
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // 布局延伸到导航栏区域
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 布局延伸到状态栏区域
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                                or View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 粘性沉浸模式
                                )
                }
        }
        initView()
        // The key must match the one written in newInstance.
        mNewVersionInfo = arguments?.getParcelable<UpgradeInfoVo>("NEW_VERSION_INFO")
        mForceUpgradeDialogExecutor =
            ForceUpgradeDialogExecutor(mIForceUpgradeInteraction, mNewVersionInfo)
        renderUiByData(mNewVersionInfo)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the executor when the fragment is destroyed.
        mForceUpgradeDialogExecutor?.stop()
    }

    companion object {
        /**
         * The info travels in the arguments Bundle, which onViewCreated reads.
         */
        fun newInstance(newVersionInfo: UpgradeInfoVo): UpgradeDialogFragment {
            val args = Bundle()
            args.putParcelable("NEW_VERSION_INFO", newVersionInfo)

            val fragment = UpgradeDialogFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
