/*
 * Shows a routable privacy consent dialog whose body text embeds clickable links to several
 * agreement pages, each opened through the web router. initData sets up the window, builds the
 * text and only then wires the two buttons, also logging a screen view. Agreeing dismisses the
 * dialog, records consent, starts delayed SDK initialisation and then notifies the optional
 * listener. Refusing logs the click, closes every tracked activity and exits the app. The listener
 * is called only on agree, and only if one was set beforehand.
 */
package com.jaltetro.huiben.privacy

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SpanUtils
import com.jaltetro.huiben.ActivityHolder
import com.jaltetro.huiben.R
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.agreement.AgreementUrls
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.databinding.AppDialogPrivacyAgreementBinding
import com.jaltetro.huiben.route.RouteNavigator
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.ISdkInit
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.huiben.util.AnalyticsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@Route(path = "/app/dialog/privacy")
class PrivacyAgreementDialog : BaseDialogFragment<AppDialogPrivacyAgreementBinding>() {

    /**
     * Stays null unless setClickListener is called, in which case agreeing notifies nobody.
     */
    private var clickListener: OnPrivacyDialogBtnClickListener? = null

    /**
     * Resolved on first use in openWebPage, so the service is not looked up unless a link is
     * tapped.
     */
    private val mWebRouter: RouteNavigator by lazy {
        ServiceLocator.getService(RouteNavigator::class.java)
    }

    /**
     * Span that opens one agreement page under the given title when its text is tapped, then
     * reports the click to analytics.
     */
    private inner class AgreementSpan(url: String, title: String) : ClickableSpan() {

        private val url: String = url

        private val title: String = title

        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            openWebPage(url, title)
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }

        /**
         * Recolours the link text and drops the default underline so links stand out from body
         * text.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#FF9500")
            ds.isUnderlineText = false
        }
    }

    private fun bindClickListeners() {
        val binding = getBinding()
        binding.agreeButton.setOnClickListener { view -> onAgreeClicked(view) }
        binding.refuseButton.setOnClickListener { view -> onRefuseClicked(view) }
    }

    private fun initAgreementText() {
        val binding = getBinding()
        binding.refuseButton.paint.isUnderlineText = true
        binding.firstText.text = "依据相关法律法规，我们更新发布了用户协议及隐私政策"
        binding.secondText.text = "如同意请点击“同意”，即表示您已充分理解、同意该条款，我们会尽全力保护您个人信息的安全。 为了方便您的查阅，您也可在【家长中心-联系我们】中查找并阅读相关条款。"
        // Each setClickSpan call attaches to the segment appended just before it, so the append
        // and setClickSpan pairs must keep this order.
        val spanUtils = SpanUtils.with(binding.agreementText)
        spanUtils.append("1.我们非常重视您的个人隐私保护，在您使用本产品或服务前，请认真阅读并充分理解")
        spanUtils.append("《用户服务协议》、")
        val privacyLinks = AgreementUrls
        spanUtils.setClickSpan(AgreementSpan(privacyLinks.getUserAgreementUrl(), "用户服务协议"))
        spanUtils.append("《隐私政策》、")
        spanUtils.setClickSpan(AgreementSpan(privacyLinks.getPrivacyPolicyUrl(), "隐私政策"))
        spanUtils.append("《儿童隐私协议》。")
        spanUtils.setClickSpan(AgreementSpan(privacyLinks.getChildPrivacyUrl(), "儿童隐私协议"))
        // Blank line between the two numbered paragraphs; it gets no span.
        spanUtils.append("\n\n")
        spanUtils.append("2.为了更好地体验部分功能，您可以自行选择开启所需的权限。只有经过明示授权才会在实现功能或服务时使用，不会在功能或服务不需要时而通过您授权的权限收集信息。您可以在")
        spanUtils.append("《权限使用说明》")
        spanUtils.setClickSpan(AgreementSpan(privacyLinks.getPermissionUrl(), "权限使用说明"))
        spanUtils.append("《第三方SDK说明》")
        spanUtils.setClickSpan(AgreementSpan(privacyLinks.getThirdSdkUrl(), "第三方SDK说明"))
        spanUtils.append("中了解到权限的详细应用说明。")
        // Writes the assembled text into agreementText; without this call the view stays empty.
        spanUtils.create()
    }

    @SensorsDataInstrumented
    private fun onAgreeClicked(view: View) {
        dismiss()
        // Consent is stored before the SDK is started and before the listener runs, so both happen
        // after the flag is set.
        UserStorage.setUserAgreePrivacy(true)
        val sdkInit: ISdkInit = ServiceLocator.getService(ServiceRoute::class.java).getSdkInit()
        sdkInit.initSdkDelayed(requireActivity().application)
        // Does nothing when no listener was set.
        clickListener?.onEnterBtnClick(view)
        AnalyticsTracker.appClick {
            put("\$screen_name", "隐私弹窗")
            put("\$element_name", "同意")
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun openWebPage(url: String, title: String) {
        mWebRouter.openWeb(url, title)
    }

    @SensorsDataInstrumented
    private fun onRefuseClicked(view: View) {
        // The refusal is tracked first because the following lines close all activities and exit
        // the app.
        AnalyticsTracker.appClick {
            put("\$screen_name", "隐私弹窗")
            put("\$element_name", "不同意")
        }
        dismiss()
        ActivityHolder.finishAll()
        com.blankj.utilcode.util.AppUtils.exitApp()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun initData(bundle: Bundle?) {
        // Transparent, centred, full-screen dialog window
        val window = dialog?.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(0))
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            window.setGravity(Gravity.CENTER)
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
        initAgreementText()
        // Buttons are wired only after the text is built, both using the same binding.
        bindClickListeners()
        AnalyticsTracker.appViewScreen {
            put("\$screen_name", "隐私弹窗")
        }
    }

    /**
     * Replaces any earlier listener; passing null removes it, so agreeing then triggers no
     * callback.
     */
    fun setClickListener(clickListener: OnPrivacyDialogBtnClickListener?) {
        this.clickListener = clickListener
    }

    override fun setLayoutId(): Int {
        return R.layout.app_dialog_privacy_agreement
    }
}
