/*
 * Builds the contact screen of the settings area. It shows a version line, dial and chat actions
 * in the header, a feedback entry behind a parent check, a filing link, and a question list loaded
 * from ad configuration. initData wires these clicks and then calls loadFaqs and
 * adjustLayoutSizes. When the remote list comes back null or empty, the question block is hidden
 * and buildAgreementLinks fills titleText with agreement links instead.
 */
package com.jaltetro.huiben.user.setting

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.PhoneUtils
import com.jaltetro.huiben.ad.bean.FaqAdBean
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.constant.WechatConfig
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.service.jservice.ShareServiceProvider
import com.jaltetro.huiben.service.jservice.WebNavigationServiceProvider
import com.jaltetro.huiben.user.UserLayouts
import com.jaltetro.huiben.user.UserStrings
import com.jaltetro.huiben.user.databinding.UserFragmentContactUsBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.AniBookUtil
import com.jaltetro.huiben.util.AppInfo
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.util.dimenIntToPx
import com.jaltetro.huiben.util.setOnSingleClickListener
import com.jaltetro.huiben.widget.FaqBean
import com.jaltetro.huiben.widget.FaqView
import com.jaltetro.lib.privacy.JPrivacyAgreement
import logging.Logger2

class SettingContactUsFragment :
    BaseFragment<UserFragmentContactUsBinding>() {

    /**
     * Assigned in initData from the activity-scoped ViewModelProvider, so it must not be read
     * before that; the feedback click uses it.
     */
    private lateinit var module: SettingModule

    /**
     * Given to every FaqView as its click callback; each call reports one click event through
     * AnalyseUtil.
     */
    private val faqPerClickCallback = object : () -> Unit {

        override fun invoke() {
            AnalyseUtil.appClick {
                put("\$screen_name", "")
                put("\$element_name", "")
            }
        }
    }

    /**
     * The list arrives asynchronously, so binding is touched later in the callback; if
     * getAdConfigService returns null the request is skipped and neither the question list nor the
     * agreement links are built.
     */
    private fun loadFaqs() {
        val adConfigService = AdConfigServiceLocator.getAdConfigService()
        adConfigService?.getAdListAsync("huibenParentCenterQA", FaqAdBean::class.java) { faqList ->
            if (faqList.isNullOrEmpty()){
                binding.faqBinding.root.visibility = View.GONE
                buildAgreementLinks()
            }else{
                binding.faqBinding.root.visibility = View.VISIBLE
                faqList.forEachIndexed { index, bean ->
                    context?.let {
                        val faqView = FaqView(it)
                        bean.configValue?.let {
                            // The third FaqBean argument is false only for the last entry: with
                            // three entries, indices 0 and 1 get true and index 2 gets false.
                            faqView.setData(FaqBean(it.question,it.answer,index != faqList.size - 1),faqPerClickCallback)
                            binding.faqBinding.root.addView(faqView)
                        }
                    }
                }
            }
        }
    }

    // Tablets get tighter margins and larger header images
    private fun adjustLayoutSizes(){
        // Phones keep the sizes from the layout; only tablets reach the changes below.
        if (!DeviceUtils2.isTablet()) {
            return
        }
        // The casts require these views to sit in a ConstraintLayout; setMargins sets left and
        // right and zeroes top and bottom.
        val scrollViewLp = binding.scrollView.layoutParams as ConstraintLayout.LayoutParams
        scrollViewLp.setMargins(8.dimenIntToPx(), 0, 16.dimenIntToPx(),0)
        // Both images get the same 1.2 scale, for example a base of 240 px becomes 288 px.
        val imgWidth = (120.dimenIntToPx() * 1.2).toInt()
        val imgHeight = (104.dimenIntToPx() * 1.2).toInt()

        (binding.layoutHead.avatarImage.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = imgWidth
            height = imgHeight
        }
        (binding.layoutHead.qrImage.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = imgWidth
            height = imgHeight
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Scoped to the activity, so fragments of that activity share one SettingModule instance.
        module =
            ViewModelProvider(requireActivity())[SettingModule::class.java]

        binding.contentText.text = getString(UserStrings.versionFormat, AppInfo.versionName)

        binding.layoutHead.vPhoneClick.setOnSingleClickListener(1000L, clickAction = {
            Logger2.log("")
            AnalyseUtil.appClick {
                put("\$screen_name", "")
                put("\$element_name", "联系我们拨打")
            }
            if (PhoneUtils.isPhone()) {
                // ACTION_DIAL opens a dialer without placing the call; startActivity throws when
                // no activity handles it, and the catch logs that.
                try {
                    val intentPhone = Intent()
                    intentPhone.action = Intent.ACTION_DIAL
                    val dictPhone = ""
                    intentPhone.data = Uri.parse(dictPhone)
                    startActivity(intentPhone)
                } catch (e: Exception) {
                    Logger2.logException(e)
                }
            } else {
                ToastUtil.showToast("")
            }
        })

        binding.layoutHead.vChatClick.setOnSingleClickListener(1000L, clickAction = {
            Logger2.log("")
            if (ShareServiceProvider.get().isShareSupported()) {
                val token = ""+EncodeUtils.urlEncode(
                    ""
                )
                ShareServiceProvider.get().openMiniProgram(WechatConfig.miniProgramId,token)
            } else {
                val dialog = SettingGZHDialog()
                dialog.show()
            }
        })

        binding.arrowItem.setClickListener {
            SoundHelper.playClickSound()
            val dialogService = DialogServiceProvider.get()
            // Feedback opens only through the verify dialog's action; each ?. ends the chain at
            // the first null, and the cast throws if the top activity is not a FragmentActivity.
            dialogService?.createParentVerify("", parentVerifyAction = { module.toFeedback(context) })?.circle((ActivityUtils.getTopActivity() as FragmentActivity).supportFragmentManager)?.setTag(this@SettingContactUsFragment.javaClass.simpleName)?.show()
        }

        // Opens a fixed filing address through the web navigation service, with no click sound.
        binding.tvFiling.setOnSingleClickListener(playSound = false) {
            WebNavigationServiceProvider.get()?.startPayOrderActivity("https://beian.miit.gov.cn/#/home")
        }

        loadFaqs()
        adjustLayoutSizes()
    }

    override fun setLayoutId(): Int {
        return UserLayouts.fragmentContactUs
    }

    /**
     * Reached only from loadFaqs when the list is null or empty, so these links take the place of
     * the question block.
     */
    private fun buildAgreementLinks() {
        binding.titleText.visibility = View.VISIBLE

        // Each setClickSpan attaches an AgreementSpan that carries one address from
        // JPrivacyAgreement and the title shown for it.
        SpanUtils.with(binding.titleText)
            .a("")
            .a("《用户服务协议》").setClickSpan(
                AgreementSpan(
                    JPrivacyAgreement.getPrivacyAgreementUrl().userServerAgreementUrl,
                    "用户服务协议"
                )
            )
            .a("《用户隐私政策》").setClickSpan(
                AgreementSpan(
                    JPrivacyAgreement.getPrivacyAgreementUrl().userPrivacyAgreementUrl,
                    "用户隐私政策"
                )
            )
            .a("").setClickSpan(
                AgreementSpan(
                    JPrivacyAgreement.getPrivacyAgreementUrl().childrenPrivacyAgreementUrl,
                    ""
                )
            )
            .a("《用户隐私政策摘要》").setClickSpan(
                AgreementSpan(
                    JPrivacyAgreement.getPrivacyAgreementUrl().privacyPolicyAbstractUrl,
                    "用户隐私政策摘要"
                )
            )
            .a("《第三方共享个人信息清单》").setClickSpan(
                AgreementSpan(
                    JPrivacyAgreement.getPrivacyAgreementUrl().thirdPartySDKUrl,
                    "第三方共享个人信息清单"
                )
            )
            .a("《个人信息收集清单》").setClickSpan(
                AgreementSpan(
                    JPrivacyAgreement.getPrivacyAgreementUrl().informationCollection,
                    "个人信息收集清单"
                )
            )
            .a("《个人信息权限清单》").setClickSpan(
                AgreementSpan(
                    JPrivacyAgreement.getPrivacyAgreementUrl().permissionDescriptionUrl,
                    "个人信息权限清单"
                )
            )
            .h()
    }

    /**
     * An inner class so that onClick can call requireContext on the enclosing fragment.
     */
    private inner class AgreementSpan(private val url: String, private val title: String) : ClickableSpan() {
        override fun onClick(widget: View) {
           // The channel check picks the opener: AniBookUtil.openUrl for special channels,
           // otherwise the web navigation service with the title.
           if (AniBookUtil.isSpecialChannel()) {
                AniBookUtil.openUrl(requireContext(), url)
            }
            else {
                WebNavigationServiceProvider.get()?.startPayOrderActivity(url,title)
            }
        }
        /**
         * Replaces the default link styling: the underline is turned off and linkColor is set to
         * 0.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("")
            ds.isUnderlineText = false
            ds.linkColor = 0
        }
    }
}
