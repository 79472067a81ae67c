/*
 * Builds the portrait one-key phone login page for the gateway auth SDK. The builder hooks from
 * the base adapter are overridden to hide the SDK logo, place the login button, number field and
 * slogan vertically, and lock the page to portrait. adapter() registers a custom XML layout. Once
 * the SDK inflates that layout, its delegate themes and wires the back, visitor, other-number,
 * WeChat, WeChat QR and Huawei entries from theme attributes. Asynchronous checkHwEnv results
 * decide whether the Huawei button and the "other login ways" area are visible. Each click reports
 * an element name to mPageSensor before it dispatches.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter

import resources.AttrIds
import resources.DimenIds
import resources.LayoutIds
import resources.ViewIds

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AppUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.VisitorModeUtil

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

/**
 * 竖屏一键登录 UI
 */
class OneKeyLoginUIAdapter : BaseAliUiAdapter() {

    /**
     * Adds the bottom tips margin to the base class's center offset. Every calculateCenterViewTop
     * position on this page can depend on this value.
     */
    override fun getScreenCenterHeightOffset(): Int = super.getScreenCenterHeightOffset() + getDp(DimenIds.bottom_tips_margin_bottom)

    override fun setLogo(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return builder.run {
            // The SDK logo is hidden because the custom layout's title image shows the logo icon
            // instead.
            setLogoHidden(true)
        }
    }


    override fun setLogBtn(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        // Android never uses 0 as a valid resource id. When the theme leaves the attribute unset,
        // the drawable is null and no lookup is tried.
        val logBtnBg = getAttrResourceId(AttrIds.ali_onekey_login_button_background)
            .takeIf { it != 0 }
            ?.let { ContextCompat.getDrawable(activity, it) }

        return super.setLogBtn(builder).run {
            // The button's vertical offset comes from the login button top margin and the phone
            // top margin.
            setLogBtnOffsetY(calculateCenterViewTop(getDp(DimenIds.login_btn_top_margin), getDp(DimenIds.phone_top_margin)))
            setLogBtnBackgroundDrawable(logBtnBg)
        }
    }

    override fun setNumField(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return super.setNumField(builder).run {
            setNumberSizeDp(getDp(DimenIds.number_text_size))
            // The number field's offset is derived from its own top margin and height dimensions.
            setNumFieldOffsetY(calculateCenterViewTop(getDp(DimenIds.number_top_margin), getDp(DimenIds.number_height)))
        }
    }

    override fun setSlogan(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return super.setSlogan(builder).run {
            // The slogan is positioned the same way, from its top margin and height dimensions.
            setSloganOffsetY(calculateCenterViewTop(getDp(DimenIds.slogan_top_margin), getDp(DimenIds.slogan_height)))
        }

    }

    override fun setScreenOrientation(builder: AuthUIConfig.Builder) {
        // Portrait is fixed here, and the factory returns this adapter only when land is false or
        // an outside factory supplies one.
        builder.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun loginButtonClickSensor() {
        // Only reports the click to the page sensor, and does nothing if mPageSensor is null.
        mPageSensor?.elementClick("一键登录")
    }

    override fun adapter(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
        // The base configuration runs first, and only then is the custom layout registered on the
        // same helper.
        super.adapter(phoneNumberAuthHelper)
        phoneNumberAuthHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder().setLayout(LayoutIds.custom_onekey_login_layout, object : AbstractPnsViewDelegate() {
                // The SDK calls this with the inflated custom layout. rootView may be null, so
                // every lookup below is null-safe and simply skips missing views.
                override fun onViewCreated(rootView: View?) {
                    val backButton = rootView?.findViewById<ImageButton>(ViewIds.custom_login_back_btn)
                    backButton?.run { setImageResource(getAttrResourceId(AttrIds.ali_onekey_back_button_icon)) }

                    rootView?.findViewById<ImageView>(ViewIds.custom_login_title)?.run {
                        setImageResource(getAttrResourceId(AttrIds.ali_onekey_logo_image_icon))

                        layoutParams = (layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                            // Passing 0 as the first argument means only the title margin
                            // dimension feeds calculateCenterViewTop. The result goes through
                            // AppUtils.dp2px before it becomes topMargin.
                            topMargin = AppUtils.dp2px(activity, calculateCenterViewTop(0, getDp(DimenIds.title_top_margin)))
                        }
                    }

                    // The back button works only when the configuration allows closing and
                    // ResultNotify agrees. Otherwise it is set to GONE, so it also takes no layout
                    // space.
                    if (accountConfiguration.isClose && ResultNotify.getInstance().canQuiteBySelf(activity, accountConfiguration)) {
                        backButton?.setOnSingleClickListener { activity.onBackPressed() }
                    } else {
                        backButton?.visibility = View.GONE
                    }

                    rootView?.findViewById<TextView>(ViewIds.mVisitorButton)?.run {
                        // The visibility comes from a theme attribute value mapped by
                        // obtainVisibilityByAttr, so a theme can hide the guest entry.
                        visibility = obtainVisibilityByAttr(getAttrResourceValue(AttrIds.ali_onekey_guest_button_visibility))
                        setOnSingleClickListener {
                            mPageSensor?.elementClick("游客模式")
                            VisitorModeUtil.onClicked(CredentialType.OneKey)
                        }
                    }
                    // All entries are styled and wired first. The asynchronous Huawei check below
                    // then decides whether the divider area stays.
                    initOtherPhoneLogin(rootView)
                    rootView?.findViewById<TextView>(ViewIds.agree_policy_tv)?.setTextColor(
                        ContextCompat.getColor(activity, getAttrResourceId(AttrIds.ali_onekey_other_button_text_color))
                    )
                    initWechatLoginView(rootView)
                    initWechatQrLoginView(rootView)
                    initHwLogin(rootView)
                    // This check runs separately from the one in initHwLogin. Its result only
                    // feeds showOtherWayLogin, and the Huawei button itself is left to
                    // initHwLogin.
                    AccountCoreManager.me.checkHwEnv(activity, object : OperationCallBack<String>(activity) {

                        override fun onOperateSucceed(data: String) {
                            showOtherWayLogin(rootView, true)
                        }

                        override fun onOperateFailed(error: OperationError) {
                            showOtherWayLogin(rootView, false)
                        }
                    })
                }
            }).build()
        )
    }

    private fun initWechatLoginView(rootView: View?) {
        rootView?.findViewById<Button>(ViewIds.custom_wechat_login_text)?.run {
            setTextColor(ContextCompat.getColor(activity, getAttrResourceId(AttrIds.ali_onekey_wechat_button_text_color)))
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(activity, getAttrResourceId(AttrIds.ali_onekey_wechat_button_icon)),
                null,
                null
            )
            // When WeChat login is unavailable the button is hidden, but its listener is still
            // attached below.
            if (!hasWeChatLogin()) {
                visibility = View.GONE
            }
            setOnSingleClickListener {
                mPageSensor?.elementClick("微信登录")
                onWechatLoginClicked()
            }
        }
    }

    private fun initWechatQrLoginView(rootView: View?) {
        rootView?.findViewById<Button>(ViewIds.custom_wechatqr_login_text)?.run {
            // The QR entry uses the same hasWeChatLogin check as the WeChat button.
            if (!hasWeChatLogin()) {
                visibility = View.GONE
            }
            setTextColor(ContextCompat.getColor(activity, getAttrResourceId(AttrIds.ali_onekey_wechatqr_button_text_color)))
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(activity, getAttrResourceId(AttrIds.ali_onekey_wechatqr_button_icon)),
                null,
                null
            )
            setOnSingleClickListener {
                mPageSensor?.elementClick("扫码登录")
                onWechatScanQrLoginClicked()
            }
        }
    }

    private fun initHwLogin(rootView: View?) {
        // When coreConfig.needHw is false, the button is hidden and the method returns before
        // styling it or checking the environment.
        if (!AccountCoreManager.me.coreConfig.needHw) {
            rootView?.findViewById<TextView>(ViewIds.custom_hwid_login_text)?.visibility = View.GONE
            return
        }
        rootView?.findViewById<TextView>(ViewIds.custom_hwid_login_text)?.let { textView ->
            val context = activity
            // The Huawei text reuses the WeChat button text color attribute, so both look the
            // same.
            textView.setTextColor(ContextCompat.getColor(context, getAttrResourceId(AttrIds.ali_onekey_wechat_button_text_color)))
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(context, getAttrResourceId(AttrIds.ali_onekey_hw_button_icon)),
                null,
                null
            )
            // Until this callback arrives, the button keeps the visibility set in the layout.
            // Success makes it VISIBLE and failure makes it GONE.
            AccountCoreManager.me.checkHwEnv(activity, object : OperationCallBack<String>(activity) {

                override fun onOperateSucceed(data: String) {
                    textView.visibility = View.VISIBLE
                }

                override fun onOperateFailed(error: OperationError) {
                    textView.visibility = View.GONE
                }
            })
            textView.setOnSingleClickListener {
                mPageSensor?.elementClick("华为登录")
                // Opens the Huawei login screen with the current configuration and
                // AccountManager's originResultCallBack.
                AccountManager.me.showHwLoginActivity(activity, accountConfiguration, AccountManager.me.originResultCallBack)
            }
        }
    }

    private fun initOtherPhoneLogin(rootView: View?) {
        val view = rootView?.findViewById<TextView>(ViewIds.other_phone_login_text)
        view?.setTextColor(ContextCompat.getColor(activity, getAttrResourceId(AttrIds.ali_onekey_other_button_text_color)))
        view?.apply {
            // The margin is derived from the other-phone top margin and the number text size
            // through calculateCenterViewTop, then converted by dp2px.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                topMargin = AppUtils.dp2px(
                    activity,
                    calculateCenterViewTop(getDp(DimenIds.other_phone_top_margin), getDp(DimenIds.number_text_size))
                )
            }
        }

        view?.setOnSingleClickListener {
            mPageSensor?.elementClick("其他号码登录")
            onOtherPhoneLoginClicked()
        }
    }

    // 华为与微信登录都不可用时，隐藏其他登录方式区域
    private fun showOtherWayLogin(rootView: View?, useHuaWei: Boolean) {
        // The label is colored in every case, even when the block below then hides it.
        rootView?.findViewById<TextView>(ViewIds.other_login_text)?.setTextColor(
            ContextCompat.getColor(
                activity,
                getAttrResourceId(AttrIds.ali_onekey_other_login_button_text_color)
            )
        )
        // The area is hidden only when both methods are unavailable. For example, useHuaWei=false
        // with WeChat available leaves both lines and the label as the layout defines them.
        // useHuaWei=false with no WeChat sets all three to GONE.
        if (!useHuaWei && !hasWeChatLogin()) {
            rootView?.findViewById<View>(ViewIds.other_login_line)?.visibility = View.GONE
            rootView?.findViewById<View>(ViewIds.other_login_line_left)?.visibility = View.GONE
            rootView?.findViewById<TextView>(ViewIds.other_login_text)?.visibility = View.GONE
        }
    }
}
