/*
 * Dialog on the play screen that switches between watch mode (auto-play) and interactive mode,
 * toggles eye protection and opens the reading timer dialog. initData copies helper into an
 * activity-scoped ControlModule, works out the starting mode from the stored KEY_READ_MODE flag
 * and the play controller, and wires the buttons. The buttons record analytics clicks and close
 * the dialog through dismissWithState, which tells the module whether to resume auto-play. Mode
 * and eye choices are written to key-value storage, so the next opening shows them. An app-status
 * listener is registered in initData and removed in onDestroy.
 */
package com.jaltetro.huiben.service.book

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.player.util.AniBookPlayerMMKV
import com.jaltetro.huiben.service.AppConfig
import com.jaltetro.huiben.service.ReadTimeStateHolder
import com.jaltetro.huiben.service.ServiceLayouts
import com.jaltetro.huiben.service.ServiceStrings
import com.jaltetro.huiben.service.databinding.ServiceControlDialogReadModeBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.util.doClick
import logging.Logger2

class ControlReadModeDialog : BaseDialogFragment<ServiceControlDialogReadModeBinding>() {

    /**
     * Converted to pixels once, when the fragment is constructed, and used for both width and
     * height of the eye icon.
     */
    private var iconSize = DensityUtils.dimenIntToPx(28)

    /**
     * Must be set by the caller before the dialog is shown, because initData copies it into the
     * module only once.
     */
    var helper: ControlHelper? = null

    /**
     * Points at whichever of the two mode views is currently selected, so selectReadMode can clear
     * the old one.
     */
    private var selectedView: View? = null

    private lateinit var module: ControlModule

    private var activityCallback: Utils.OnAppStatusChangedListener? = null

    override fun setLayoutId(): Int = ServiceLayouts.service_control_dialog_read_mode

    override fun initData(savedInstanceState: Bundle?) {
        // Scoped to the activity, so the same ControlModule instance, including isAutoPlay and the
        // pending auto-play value, is shared with other users of that activity.
        module = ViewModelProvider(requireActivity())[ControlModule::class.java]
        module.controlHelper = helper

        var isAutoPlay = false
        // The flag defaults to true, but watch mode is only taken when the controller also reports
        // isReadModeEnable(true); a null helper or playController leaves isAutoPlay false.
        val isLand = AniBookPlayerMMKV.getBoolean("KEY_READ_MODE", true)
        if (isLand) {
            module.controlHelper?.playController?.let {
                if (it.isReadModeEnable(true)) {
                    isAutoPlay = true
                }
            }
        }
        module.isAutoPlay = isAutoPlay
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "播放页")
            put("\$title", "阅读设置")
            put("content_title", "阅读模式")
            put("custom_state", if (module.isAutoPlay) "观看模式" else "互动模式")
        }
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "播放页")
            put("\$title", "阅读设置")
            put("content_title", "护眼开关")
            put("custom_state", if (AniBookUserStorage.getBoolean("KEY_EYE_SATE", false)) "打开" else "关闭")
        }
        // The highlighted view follows the computed isAutoPlay, not the raw stored flag, so an
        // unsupported watch mode shows as interactive.
        if (module.isAutoPlay) {
            binding.firstReadModeView.isSelected = true
            selectedView = binding.firstReadModeView
        } else {
            binding.secondReadModeView.isSelected = true
            selectedView = binding.secondReadModeView
        }
        binding.rightIcon.doClick {
            dismissWithState(true)
            btnClickPoint("关闭")
        }

        // Tapping the already selected view does nothing. If the controller does not support watch
        // mode, only a toast is shown and nothing is saved or dismissed.
        binding.firstReadModeView.setClickCallback { curReadModeView ->
            if (curReadModeView.isSelected) return@setClickCallback

            if (module.controlHelper?.playController?.isReadModeEnable(true) != true) {
                ToastUtil.show("暂不支持此模式哦")
                return@setClickCallback
            }
            selectReadMode(curReadModeView, true)
            btnClickPoint("观看模式")
            dismissWithState(true)
        }

        binding.secondReadModeView.setClickCallback { curReadModeView ->
            if (curReadModeView.isSelected) return@setClickCallback
            selectReadMode(curReadModeView, false)
            btnClickPoint("互动模式")
            dismissWithState(true)
        }

        // This path calls plain dismiss rather than dismissWithState, so module.resumeAutoPlay is
        // not called from here.
        activityCallback = object : Utils.OnAppStatusChangedListener {
            override fun onForeground(activity: Activity) {
                dismiss()
            }

            override fun onBackground(activity: Activity) {}
        }
        // 监听应用前后台状态变化，以便关闭对话框
        AppUtils.registerAppStatusChangedListener(activityCallback!!)

        // Dismisses with false, so auto-play is not resumed while the timer dialog is open.
        binding.firstTextButton.doClick {
            btnClickPoint("定时")
            dismissWithState(false)
            ReadTimeDialog().show()
        }
        // Marked selected only while a timer is set; no current state counts as 0 minutes and
        // leaves it unselected.
        binding.firstTextButton.isSelected = (ReadTimeStateHolder.current()?.readMinutes() ?: 0) != 0

        handleEye()
        adjustPadLayout()
    }

    private fun btnClickPoint(str: String) {
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "播放页")
            put("\$element_name", str)
        }
    }

    /**
     * Persists the choice first, then records it as pending in the module; the actual switch
     * happens when dismissWithState calls resumeAutoPlay.
     */
    private fun selectReadMode(curReadModeView: ReadModeView, isOpenAutoPlay: Boolean) {
        if (selectedView == curReadModeView) return
        AniBookPlayerMMKV.putBoolean("KEY_READ_MODE", isOpenAutoPlay)
        module.setPendingAutoPlay(isOpenAutoPlay)
        selectedView?.isSelected = false
        curReadModeView.isSelected = true
        selectedView = curReadModeView
    }

    private fun handleEye() {
        updateEyeState(AniBookUserStorage.getBoolean("KEY_EYE_SATE", false))
        binding.secondTextButton.doClick {
            // The new state is the inverse of the button's selection, which updateEyeState keeps
            // equal to the stored KEY_EYE_SATE value.
            val nextState = !it.isSelected
            btnClickPoint(if (nextState) "护眼开" else "护眼关")
            val tip = String.format(
                getString(ServiceStrings.service_eye_mode),
                getString(if (nextState) ServiceStrings.service_eye_open else ServiceStrings.service_eye_close)
            )
            module.showToast(tip)
            updateEyeState(nextState)
            AniBookUserStorage.putBoolean("KEY_EYE_SATE", nextState)
            // Called after the storage write, so updateEyeMode can read the new value.
            helper?.updateEyeMode()
            dismissWithState(true)
        }
    }

    /**
     * Only tablets get the larger illustration, bigger title text and 15-unit top margins; phones
     * keep the layout as inflated.
     */
    private fun adjustPadLayout() {
        if (!DeviceUtils2.isTablet()) {
            return
        }
        (binding.leftIcon.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = DensityUtils.dimenIntToPx(431)
            height = DensityUtils.dimenIntToPx(315)
        }
        binding.titleText.textSize = 22.5f
        (binding.titleText.layoutParams as ConstraintLayout.LayoutParams).apply {
            setMargins(0, DensityUtils.dimenIntToPx(15), 0, 0)
        }
        (binding.topFlow.layoutParams as ConstraintLayout.LayoutParams).apply {
            setMargins(0, DensityUtils.dimenIntToPx(15), 0, 0)
        }
    }

    /**
     * Keeps the selected state and the on/off icon in step; the click handler relies on that
     * selected state to compute the next value.
     */
    private fun updateEyeState(isSelected: Boolean) {
        binding.secondTextButton.isSelected = isSelected
        binding.secondTextButton.setDrawable(
            0,
            resources.getDrawable(if (isSelected) AppConfig.ic_eye_on else AppConfig.ic_eye_off),
            iconSize,
            iconSize
        )
    }

    /**
     * Reads the lateinit module, so it may only be called after initData has run. super.dismiss
     * runs before resumeAutoPlay, so the dialog is already closing when playback resumes.
     */
    fun dismissWithState(resumeState: Boolean) {
        super.dismiss()
        Logger2.debug("dismiss")
        module.resumeAutoPlay(resumeState)
    }

    /**
     * Removes the listener registered in initData so the app-status callback no longer holds this
     * fragment after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        activityCallback?.let { callback ->
            AppUtils.unregisterAppStatusChangedListener(callback)
        }
    }
}
