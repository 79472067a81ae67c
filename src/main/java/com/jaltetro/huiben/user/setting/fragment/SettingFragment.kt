/*
 * Shows the settings screen as a two-column grid and turns taps on its rows into page openings,
 * web views, analytics events or a dialog that withdraws privacy consent. initData applies tablet
 * spacing first and then builds the adapter from the list that the shared SettingModule produces.
 * The span lookup decides per row whether it fills one column or the whole row. bindItemClick
 * filters taps and dispatches them by settingId, sending every id it does not name itself on to
 * handlePrivacy. onResume rebinds the reading-timing row and reports a screen view.
 */
package com.jaltetro.huiben.user.setting.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.AppUtils
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.common.DialogButtonCallback
import com.jaltetro.huiben.service.jservice.activityRouter
import com.jaltetro.huiben.service.jservice.bean.MsgDialogParams
import com.jaltetro.huiben.service.jservice.dialogService
import com.jaltetro.huiben.service.jservice.libRouter
import com.jaltetro.huiben.user.BadgeIconRes
import com.jaltetro.huiben.user.LayoutIds
import com.jaltetro.huiben.user.R
import com.jaltetro.huiben.user.bean.UserSettingSettingInfoBean
import com.jaltetro.huiben.user.databinding.UserFragmentSettingSettingBinding
import com.jaltetro.huiben.user.setting.SettingModule
import com.jaltetro.huiben.user.setting.SettingSkip
import com.jaltetro.huiben.user.setting.adapter.UseSettingSettingItemAdapter
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.AniBookUtil
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.lib.privacy.JPrivacyAgreement
import logging.Logger2 as Logger

class SettingFragment : BaseFragment<UserFragmentSettingSettingBinding>() {
    /**
     * Scoped to the host activity, so other fragments of that activity get this same SettingModule
     * instance; it is resolved on first use of settingModule, which needs the fragment attached.
     */
    private val settingModuleLazy = activityViewModels<SettingModule>()
    /**
     * The SettingSkip is only created the first time settingSkip is read.
     */
    private val settingSkipLazy = lazy { SettingSkip() }
    private val settingSkip: SettingSkip
        get() = settingSkipLazy.value

    /**
     * Stays null until initAdapter runs; every use goes through ?. so earlier calls silently do
     * nothing.
     */
    private var adapter: UseSettingSettingItemAdapter? = null

    private val settingModule: SettingModule
        get() = settingModuleLazy.value

    /**
     * The click listener ignores taps on rows with these ids even when their itemType is 0.
     */
    private val excludedSettingIds = arrayListOf(
        "id_study_hb_cache",
        "id_study_personalized_recommendation",
        "id_study_background_music",
        "id_study_read_eye_mode",
        "id_study_look_video"
    )

    override fun setLayoutId(): Int {
        return LayoutIds.settingFragment
    }

    /**
     * Spacing is applied before the adapter is attached, and the item-click listener is bound only
     * after the list is set.
     */
    override fun initData(savedInstanceState: Bundle?) {
        applyListMargins()
        initAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Scans for the first row whose settingId is "id_study_read_timing"; if the adapter is
        // null or no such row exists, the index stays -1 and nothing is rebound.
        var readTimingIndex = -1
        val list = adapter?.data
        if (list != null) {
            for (index in list.indices) {
                val item = list[index]
                if (TextUtils.equals(item.settingId, "id_study_read_timing")) {
                    readTimingIndex = index
                    break
                }
            }
        }
        if (readTimingIndex >= 0) {
            // Rebinds only that row so the adapter redraws its content each time the screen
            // returns to the foreground.
            adapter?.notifyItemChanged(readTimingIndex)
        }
        // Sent on every resume, not just the first one.
        reportScreen()
    }

    /**
     * 应用平板的边距
     */
    private fun applyListMargins() {
        // Phones keep the spacing defined in the layout.
        if (!DeviceUtil.isPad()) return

        // On tablets the list gets 21dp of inner horizontal padding plus 21dp outer side margins
        // and 18dp top and bottom margins.
        getBinding().settingList.setPadding(DensityUtil.dpToPx(21), 0, DensityUtil.dpToPx(21), 0)
        val params = (getBinding().settingList.layoutParams as ViewGroup.MarginLayoutParams)
        params.marginStart = DensityUtil.dpToPx(21)
        params.marginEnd = DensityUtil.dpToPx(21)
        params.topMargin = DensityUtil.dpToPx(18)
        params.bottomMargin = DensityUtil.dpToPx(18)
    }

    private fun initAdapter() {
        adapter = UseSettingSettingItemAdapter(lifecycleScope)
        // The cast requires the layout to declare a GridLayoutManager on settingList, otherwise it
        // throws ClassCastException.
        val layoutManager = getBinding().settingList.layoutManager as GridLayoutManager
        layoutManager.setSpanCount(2)
        // With 2 spans, two itemType 0 or 3 rows sit side by side, while an itemType 1 row gets 2
        // of 2 spans and takes the full row.
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val bean = adapter?.data?.getOrNull(position)
                if (bean != null) {
                    // item types 0 and 3 take one column, the rest the full row
                    return if (bean.itemType != 0 && bean.itemType != 3) {
                        layoutManager.spanCount
                    } else {
                        1
                    }
                }
                // A position with no bean, for example during a data change, is given the full
                // row.
                return layoutManager.spanCount
            }
        })
        getBinding().settingList.adapter = adapter
        // requireContext throws if the fragment is not attached; the list content is decided
        // entirely by SettingModule.
        adapter?.setList(settingModule.buildSettingList(requireContext()))
        bindItemClick()
    }

    private fun bindItemClick() {
        adapter?.setOnItemClickListener { _, _, position ->
            val bean = adapter?.data?.getOrNull(position)
            // Only itemType 0 rows react, and only when their id is not in excludedSettingIds.
            if (bean != null && bean.itemType == 0 && !excludedSettingIds.contains(bean.settingId)) {
                // Any playing sound is stopped before leaving for another page or dialog.
                SoundHelper.instance.stopAll()
                when (bean.settingId) {
                    "id_study_read_timing" -> {
                        Logger.e("设置阅读时间")
                        toReadSetting()
                    }

                    "id_account_blacklist" -> {
                        AnalyseUtil.instance.trackAppClick {
                            this[("$")+"screen_name"] = "设置页面"
                            this[("$")+"element_name"] = "绘本黑名单"
                        }
                        // loginThen receives the blacklist page and a follow-up action; that
                        // action does nothing when the context is not a FragmentActivity.
                        settingSkip.loginThen(SettingModule.Companion.blacklistPage()) {
                            (context as? FragmentActivity)?.let {
                                settingSkip.onVipRecordClick(
                                    it
                                )
                            }
                        }
                    }

                    "id_account_log_upload" -> {
                        AnalyseUtil.instance.trackAppClick {
                            this[("$")+"screen_name"] = "设置页面"
                            this[("$")+"element_name"] = "上传日志"
                        }
                        context?.let {
                            // Nothing opens if the fragment is detached or activityRouter()
                            // returns null.
                            activityRouter()?.openLogUpload(it)
                        }
                    }

                    else -> {
                        // Ids that handlePrivacy does not match either are ignored there as well.
                        handlePrivacy(bean)
                    }
                }
            }
        }
    }

    private fun handlePrivacy(bean: UserSettingSettingInfoBean) {
        // Only the permission-manager and privacy-recall branches set this, so only those two taps
        // are tracked at the end.
        var elementName = ""
        when (bean.settingId) {
            "userServiceAgreement" -> {
                openAgreement(
                    JPrivacyAgreement.getPrivacyAgreementUrl().userServerAgreementUrl,
                    bean.title
                )
                // 打开网页
            }

            "privacyPolicyabstract" -> {
                // 打开网页
                openAgreement(
                    JPrivacyAgreement.getPrivacyAgreementUrl().privacyPolicyAbstractUrl,
                    bean.title
                )
            }

            "privacyPolicy" -> {
                // 打开网页
                openAgreement(
                    JPrivacyAgreement.getPrivacyAgreementUrl().userPrivacyAgreementUrl,
                    bean.title
                )
            }

            "childrenPolicy" -> {
                // 打开网页
                openAgreement(
                    JPrivacyAgreement.getPrivacyAgreementUrl().childrenPrivacyAgreementUrl,
                    bean.title
                )
            }

            "thirdPartySDK" -> {
                // 打开网页
                openAgreement(
                    JPrivacyAgreement.getPrivacyAgreementUrl().thirdPartySDKUrl,
                    bean.title
                )
            }

            "permissionDescription" -> {
                // 打开网页
                openAgreement(
                    JPrivacyAgreement.getPrivacyAgreementUrl().permissionDescriptionUrl,
                    bean.title
                )
            }

            "unique_information_collection" -> {
                // 打开网页
                openAgreement(
                    JPrivacyAgreement.getPrivacyAgreementUrl().informationCollection,
                    bean.title
                )
            }

            "ID_STUDY_privacy_permission_manager" -> {
                // 权限授权的打开
                elementName = "权限授权管理"

                context?.let {
                    activityRouter()?.openPermissionManager(it)
                }
            }

            "ID_STUDY_privacy_center" -> {
                // 隐私中心
                context?.let {
                    activityRouter()?.openPrivacyCenter(it)
                }
            }

            "ID_STUDY_privacy_recall" -> {
                elementName = "撤回隐私政策授权"
                // Tracking for this branch runs after the dialog is requested, not after the user
                // answers it.
                showPrivacyUndo()
            }
        }
        // An empty name means the branch already did its own work and no click event is sent.
        if (elementName.isNotEmpty()) {
            AnalyseUtil.instance.trackAppClick {
                this[("$")+"screen_name"] = "设置页面"
                this[("$")+"element_name"] = elementName
            }
        }
    }

    private fun showPrivacyUndo() {
        // If dialogService() returns null, no dialog appears and the tap has no effect.
        dialogService()?.createMsgDialog(
            MsgDialogParams(
                getString(R.string.user_privacy_undo_title),
                getString(R.string.user_privacy_undo_content),
                positiveText = getString(R.string.user_privacy_undo_enter),
                negativeText = getString(R.string.user_privacy_undo_cancel),
                icon = BadgeIconRes.dialogIcon,
                textSize = 13.0f,
                callbacks = object : DialogButtonCallback {
                    // The left button is the confirm action; the undo state is reset first so that
                    // canUndo is evaluated from a fresh state.
                    override fun onLeftBtnClick(view: View, dialog: DialogFragment) {
                        // 确认按钮
                        settingModule.privacyUndoHelper().resetUndoState()
                        // When an undo flow is available, rejecting consent and exiting wait for
                        // onUndoConfirmed to invoke its callback; otherwise they happen at once.
                        if (settingModule.privacyUndoHelper().canUndo()) {
                            settingModule.privacyUndoHelper().onUndoConfirmed {
                                // Consent is rejected before the app exits, and dismiss is called
                                // last.
                                JPrivacyAgreement.reject()
                                AppUtils.exitApp()
                                dialog.dismiss()
                            }
                        } else {
                            JPrivacyAgreement.reject()
                            AppUtils.exitApp()
                            dialog.dismiss()
                        }
                    }

                    // Cancelling only closes the dialog, so consent stays unchanged.
                    override fun onRightBtnClick(view: View, dialog: DialogFragment) {
                        // 取消按钮
                        dialog.dismiss()
                    }
                }
            )
        )?.show()
    }

    private fun reportScreen() {
        AnalyseUtil.instance.trackAppViewScreen {
            // The escaped "\$screen_name" produces the same key string as ("$")+"screen_name" in
            // the other tracking calls.
            this["\$screen_name"] = "设置页面"
        }
    }

    private fun toReadSetting() {
        AnalyseUtil.instance.trackAppClick {
            this["\$screen_name"] = "设置页面"
            this["\$element_name"] = "时长"
            // custom_state is taken from the adapter's companion at the moment of the click.
            this["custom_state"] = UseSettingSettingItemAdapter.Companion.customState()
        }
        context?.let { activityRouter()?.openReadSettingPage(it) }
    }

    /**
     * title is passed only to the web-page fallback.
     */
    private fun openAgreement(agreementUrl: String, title: String?) {
        // When AniBookUtil reports it is available, it opens the URL and the function returns
        // early, so the web page is never opened as well.
        AniBookUtil.instance.takeIf { it.isAvailable }?.let {
            it.openAniBook(requireContext(), agreementUrl)
            return
        }
        // This is the fallback with sharing turned off; if libRouter() returns null, nothing
        // opens.
        libRouter()?.openWebPage(agreementUrl, title, showShare = false)
    }
}
