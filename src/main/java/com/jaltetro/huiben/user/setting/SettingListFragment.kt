/*
 * Shows a settings list in a RecyclerView, filled either with account settings or with study
 * settings built by the activity-scoped SettingModule. initData creates the module and adapter,
 * loads the list and wires clicks. Each click is dispatched by the item's icon resource to module
 * navigation, a service call, a dialog or a web page. In account mode, flows from the user service
 * and the VIP notice service are collected in lifecycleScope: they rebuild the list, show or
 * remove a logout footer, or refresh the VIP row.
 */
package com.jaltetro.huiben.user.setting

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.common.DialogClickListener
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.service.jservice.WebNavigationServiceProvider
import com.jaltetro.huiben.service.jservice.bean.MsgDialogParams
import com.jaltetro.huiben.service.jservice.getExtraService
import com.jaltetro.huiben.service.getVipNoticeService
import com.jaltetro.huiben.user.ColorRes2
import com.jaltetro.huiben.user.DrawableRes2
import com.jaltetro.huiben.user.UserStrings
import com.jaltetro.huiben.user.databinding.UserFragmentSettingListBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.AniBookUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.setSingleClickListener
import com.jaltetro.lib.privacy.JPrivacyAgreement
import kotlinx.coroutines.launch
import logging.Logger2

/**
 *   @description 设置列表
 */
class SettingListFragment : BaseFragment<UserFragmentSettingListBinding>() {

    /**
     * Obtained from the activity's ViewModelProvider, so any other code asking that activity's
     * provider for SettingModule gets this same instance.
     */
    private lateinit var module: SettingModule
    /**
     * Assigned only in initData; every other method reads it, so none of them may run before
     * initData.
     */
    private lateinit var adapter: SettingItemAdapter

    // 这些条目不响应点击
    private val hiddenIconIds = arrayListOf(
        DrawableRes2.user_setting_info_version,
        DrawableRes2.user_setting_info_user_id,
        DrawableRes2.user_setting_info_phone,
        DrawableRes2.user_setting_info_device
    )

    /**
     * Selects the account list or the study list. It also decides whether the login and VIP
     * observers start and whether onResume refreshes the reading-time row.
     */
    private var isAccount: Boolean = true

    /**
     * Builds the logout button in code and installs it as the adapter's only footer. Clearing the
     * footers first keeps repeated login events from stacking several buttons.
     */
    private fun addExitLoginView() {
        val textView = TextView(requireContext()).apply {
            text = getString(UserStrings.user_exit_login)
            setTextColor(ContextCompat.getColor(context, ColorRes2.user_exit_login_text))
            isClickable = true
            isFocusable = true
            gravity = Gravity.CENTER
            textSize = 14f
            setBackgroundResource(DrawableRes2.user_bg_exit_login_button)
            val params = LinearLayout.LayoutParams(
                DensityUtils.floatToPx(104f),
                DensityUtils.floatToPx(33f)
            )
            params.gravity = Gravity.CENTER_HORIZONTAL
            params.setMargins(
                0,
                DensityUtils.floatToPx(12f),
                0,
                0
            )
            layoutParams = params
        }
        // The click only opens the confirmation dialog; logout itself runs from
        // LogoutDialogListener.
        textView.setSingleClickListener(1000L) {
            showLogoutConfirmDialog()
        }
        adapter.removeAllFooterView()
        adapter.addFooterView(textView)
    }


    override fun setLayoutId(): Int {
        return com.jaltetro.huiben.user.UserLayouts.user_fragment_setting_list
    }


    override fun initData(savedInstanceState: Bundle?) {
        module = ViewModelProvider(requireActivity())[SettingModule::class.java]
        // A null arguments bundle yields true, but a bundle lacking the key yields false, because
        // Bundle.getBoolean returns false for a missing key.
        isAccount = arguments?.getBoolean("isAccount") ?: true

        adapter = SettingItemAdapter(module)
        getBinding().settingList.layoutManager = LinearLayoutManager(requireContext())
        getBinding().settingList.setHasFixedSize(true)
        getBinding().settingList.adapter = adapter
        getBinding().settingList.addItemDecoration(object : RecyclerView.ItemDecoration() {})

        // Both observers start before the first list is loaded; later login events replace this
        // initial list.
        if (isAccount) {
            observeUnactivatedVipInfo()
            listenLoginState()
            adapter.setNewInstance(module.buildAccountSettings(requireContext()))
            // The footer appears only when already logged in at creation time; after that,
            // listenLoginState adds or removes it.
            if (module.userService.isLogin()) {
                addExitLoginView()
            }
        } else {
            adapter.setNewInstance(module.buildStudySettings(requireContext()))
        }

        setItemClickListener()
        applyLayoutMargins()
    }

    private fun setItemClickListener() {
        adapter.setOnItemClickListener { adapter, view, position ->
            handleItemClick(adapter, view, position)
        }
    }

    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads from the fragment's adapter field, not the lambda's adapter parameter. The icon
        // resource id serves as the item's identity, so two items sharing an icon would behave the
        // same.
        val bean = this.adapter.data[position]
        // Display-only rows return here, before the click sound plays.
        if (hiddenIconIds.contains(bean.icon)) return


        SoundHelper.playClick()
        when (bean.icon) {
            // Account-related items are wrapped in module.checkLoginThen, each with its own
            // referrer constant from SettingModule.
            DrawableRes2.user_setting_sub_manager -> module.checkLoginThen(SettingModule.subManagerReferrer) {
                module.toSubManager()
            }

            DrawableRes2.user_setting_account_manager -> module.checkLoginThen(SettingModule.accountManagerReferrer) {
                module.toAccountManager()
            }

            DrawableRes2.user_setting_order -> module.checkLoginThen(SettingModule.orderReferrer) {
                module.toOrder()
            }

            DrawableRes2.user_setting_activate_vip -> module.checkLoginThen(SettingModule.activityVipReferrer) {
                // context is passed as is and may be null if the fragment is detached.
                module.toActivityVip(context)
            }

            DrawableRes2.user_setting_ticket -> module.checkLoginThen(SettingModule.ticketReferrer) {
                module.toTicket()
            }

            DrawableRes2.user_setting_read_time -> {
                Logger2.e("设置阅读时间")
                openReadingSetting()
            }

            DrawableRes2.user_setting_more -> {
                // The extra service is optional; if getExtraService returns null, nothing opens.
                context?.run {
                    getExtraService()?.openSettings(this)
                }
            }

            // Opens the same user service agreement page as user_setting_agreement in
            // handlePrivacyItemClick, but goes through checkLoginThen first.
            DrawableRes2.user_setting_service -> module.checkLoginThen(SettingModule.contactUsReferrer) {
                openWebPage(JPrivacyAgreement.privacyAgreementUrl.getUserServerAgreementUrl(), "用户服务协议")
            }

            else -> handlePrivacyItemClick(bean.icon)
        }
    }

    private fun applyLayoutMargins() {
        // Phones keep the layout's own margins; only tablets get the asymmetric side margins.
        if (!DeviceUtils2.isTablet()) return
        val settingList = getBinding().settingList.layoutParams as ConstraintLayout.LayoutParams
        // Edits the existing layout params in place; this runs during initData, before the first
        // layout pass.
        settingList.setMargins(DensityUtils.dimenIntToPx(8), 0, DensityUtils.dimenIntToPx(16), 0)
    }

    private fun handlePrivacyItemClick(icon: Int) {
        // Icons matched by neither this when nor handleItemClick fall through silently and do
        // nothing.
        when (icon) {
            DrawableRes2.user_setting_agreement -> {
                openWebPage(JPrivacyAgreement.privacyAgreementUrl.getUserServerAgreementUrl(), "用户服务协议")
            }

            DrawableRes2.user_setting_privacy_undo -> {
                showPrivacyUndoDialog()
            }

            DrawableRes2.user_setting_third_party_sdk ->
                openWebPage(
                    JPrivacyAgreement.privacyAgreementUrl.getThirdPartySDKUrl(),
                    "第三方共享个人信息清单"
                )

            DrawableRes2.user_setting_info_collection ->
                openWebPage(
                    JPrivacyAgreement.privacyAgreementUrl.getInformationCollection(),
                    "个人信息收集清单"
                )

            DrawableRes2.user_setting_permission ->
                openWebPage(
                    JPrivacyAgreement.privacyAgreementUrl.getPermissionDescriptionUrl(),
                    "个人信息权限清单"
                )

            DrawableRes2.user_setting_policy -> {
                openWebPage(JPrivacyAgreement.privacyAgreementUrl.getUserPrivacyAgreementUrl(), "用户隐私政策")
            }

            DrawableRes2.user_setting_privacy_abstract ->
                openWebPage(
                    JPrivacyAgreement.privacyAgreementUrl.getPrivacyPolicyAbstractUrl(),
                    "用户隐私摘要"
                )
        }
    }

    /**
     * Each user event rebuilds the whole account list from the module rather than patching single
     * rows, then syncs the footer with the current login state. The collection is bound to the
     * fragment's lifecycleScope.
     */
    private fun listenLoginState() {
        lifecycleScope.launch {
            module.userService.observeUserEvent().collect {
                // 刷新adapter
                adapter.setNewInstance(module.buildAccountSettings(requireContext()))
                if (module.userService.isLogin()) {
                    addExitLoginView()
                } else {
                    adapter.removeAllFooterView()
                }
            }
        }
    }


    /**
     * The loading dialog is null if no dialog service is registered. In that case logout still
     * runs and the dismiss call does nothing.
     */
    private fun logout() {
        Logger2.e("退出登录")
        val loadingDialog = DialogServiceProvider.get()
            ?.createLoadingDialog(DrawableRes2.user_ic_loading, DensityUtils.dimenIntToPx(70))
        loadingDialog?.show()
        module.userService.logout {
            loadingDialog?.dismiss()
        }
    }


    /**
     * The confirm text goes on the right button and the cancel text on the left; which callback
     * each button fires is decided by the dialog service.
     */
    private fun showLogoutConfirmDialog() {
        val content = resources.getString(UserStrings.user_logout_dialog_tips)
        val confirmBtnText = resources.getString(UserStrings.user_logout_dialog_ok)
        val cancelBtnText = resources.getString(UserStrings.user_logout_dialog_cancel)
        val params = MsgDialogParams(
            contentText = content,
            rightBtnText = confirmBtnText,
            leftBtnText = cancelBtnText,
            onBtnClickListener = LogoutDialogListener(this)
        )

        DialogServiceProvider.get()?.createMsgDialog(params)?.show()
        Logger2.e("showLoginOutDialog，显示退出登录弹窗")
    }

    /**
     * A nested, not inner, class, so it holds the fragment explicitly. Being nested inside
     * SettingListFragment lets it call the private logout.
     */
    class LogoutDialogListener(private val fragment: SettingListFragment) :
        DialogClickListener {
        /**
         * Dismisses first, then starts logout, which shows its own loading dialog.
         */
        override fun onCancel(view: View, dialog: DialogFragment) {
            dialog.dismiss()
            fragment.logout()
        }

        /**
         * Only closes the dialog; no logout happens on this path.
         */
        override fun onTip(view: View, dialog: DialogFragment) {
            dialog.dismiss()
        }
    }


    /**
     * Both callbacks only dismiss, so this dialog shows text and changes no state.
     */
    private fun showPrivacyUndoDialog() {
        val title = getString(UserStrings.user_privacy_undo_title)
        val content = getString(UserStrings.user_privacy_undo_content)
        val confirmText = getString(UserStrings.user_privacy_undo_cancel)
        val cancelText = getString(UserStrings.user_privacy_undo_enter)
        val params = MsgDialogParams(
            title = title,
            contentText = content,
            rightBtnText = confirmText,
            leftBtnText = cancelText,
            onBtnClickListener = object : DialogClickListener {
                override fun onCancel(view: View, dialog: DialogFragment) {
                    dialog.dismiss()
                }

                override fun onTip(view: View, dialog: DialogFragment) {
                    dialog.dismiss()
                }
            }
        )
        DialogServiceProvider.get()?.createMsgDialog(params)?.show()
    }


    /**
     * 跳转阅读时间设置
     */
    private fun openReadingSetting() {
        // Records an analytics click with an empty block before opening the reading settings.
        AnalyseUtil.appClick { }
        context?.run {
            getExtraService()?.openReadSettings(this)
        }
    }

    /**
     * On AniBook devices the url goes to AniBookUtil and the title is not used. Otherwise the web
     * view service gets both, and nothing opens if its provider returns null.
     */
    private fun openWebPage(url: String, title: String) {
        if (AniBookUtil.isAniBookDevice()) {
            AniBookUtil.openUrl(requireContext(), url)
        } else {
            WebNavigationServiceProvider.get()?.startWebViewActivity(
                url = url,
                title = title
            )
        }
    }

    /**
     * 未激活VIP信息监听
     */
    private fun observeUnactivatedVipInfo() {
        // If getVipNoticeService returns null, nothing is collected. Each emission refreshes only
        // the VIP row, not the whole list.
        lifecycleScope.launch {
            getVipNoticeService()?.observeVipStatus()?.collect {
                notifyVipItemChanged()
            }
        }
    }

    private fun notifyVipItemChanged() {
        // The row position is looked up by icon through the module on each call, so it follows the
        // list after a rebuild.
        adapter.notifyItemChanged(module.indexOfIcon(DrawableRes2.user_setting_activate_vip, adapter))
    }


    override fun onResume() {
        super.onResume()
        // Pairs with openReadingSetting: a reading time changed on that screen shows up when this
        // fragment resumes. Account mode skips this, since its list has no reading-time row.
        if (!isAccount) {
            // 为了刷新阅读时间
            adapter.notifyItemChanged(module.indexOfIcon(DrawableRes2.user_setting_read_time, adapter))
        }
    }

}
