/*
 * Shows the privacy-agreement dialog reached through its router path, records a screen view when
 * set up, and sends every click through the single onClick handler. The cancel and agree buttons
 * each log a click event, notify the optional listener and then dismiss. The five document rows
 * each open a web page with a fixed link and title through the RouteNavigator service. The
 * listener is read only at click time, so setBtnClickListener must be called before the user taps
 * for the caller to hear the result.
 */
package com.jaltetro.huiben.user

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.agreement.AgreementUrls
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.route.RouteNavigator
import com.jaltetro.huiben.user.databinding.UserDialogPrivacyAgreementBindingImpl
import com.jaltetro.huiben.util.AnalyticsTracker
import java.io.Serializable

@Route(path = "/user/dialog/privacy")
class LoginPrivacyDialog : BaseDialogFragment<UserDialogPrivacyAgreementBindingImpl>(), View.OnClickListener {
    /**
     * Stays null until setBtnClickListener is called; while null, the two buttons still log the
     * click and dismiss but report nothing.
     */
    private var btnClickListener: OnLoginPrivacyBtnClickListener? = null

    /**打开相应网页**/
    private fun showAgreement(link: String, title: String) {
        ServiceLocator.getService(RouteNavigator::class.java).openWebPage(link, title)
    }

    override fun initData(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        binding.btnCancel.setOnClickListener(this)
        binding.btnEnter.setOnClickListener(this)
        binding.tvUserServiceAgreement.setOnClickListener(this)
        binding.tvPrivacyPolicy.setOnClickListener(this)
        binding.tvChildrenPolicy.setOnClickListener(this)
        binding.tvPermissionDescPolicy.setOnClickListener(this)
        binding.tvThreePartySdkPolicy.setOnClickListener(this)
        AnalyticsTracker.appViewScreen {
            put("\$screen_name", "同意协议弹窗")
        }
    }

    override fun setLayoutId(): Int = R.layout.user_dialog_privacy_agreement

    override fun onClick(v: View?) {
        // A null view or an id not listed here falls through with no effect.
        when (v?.id) {
            R.id.btnCancel -> {
                AnalyticsTracker.appClick {
                    put("\$screen_name", "同意协议弹窗")
                    put("\$element_name", "取消")
                }
                // The listener is called before dismiss is requested.
                btnClickListener?.onCancelBtnClick(v)
                dismiss()
            }
            R.id.btnEnter -> {
                AnalyticsTracker.appClick {
                    put("\$screen_name", "同意协议弹窗")
                    put("\$element_name", "同意")
                }
                btnClickListener?.onEnterBtnClick(v)
                dismiss()
            }
            R.id.tvUserServiceAgreement -> showAgreement(AgreementUrls.PrivacyLinks.USER_SERVICE, "用户服务协议")
            R.id.tvPrivacyPolicy -> showAgreement(AgreementUrls.PrivacyLinks.PRIVACY_POLICY, "隐私政策")
            R.id.tvChildrenPolicy -> showAgreement(AgreementUrls.PrivacyLinks.CHILDREN_POLICY, "儿童隐私协议")
            R.id.tvPermissionDescPolicy -> showAgreement(AgreementUrls.PrivacyLinks.PERMISSION_DESC, "权限使用说明")
            R.id.tvThreePartySdkPolicy -> showAgreement(AgreementUrls.PrivacyLinks.THIRD_PARTY_SDK, "第三方SDK说明")
        }
    }

    fun setBtnClickListener(btnClickListener: OnLoginPrivacyBtnClickListener) {
        this.btnClickListener = btnClickListener
    }

    /**
     * Because it is Serializable, an implementation can be put in a Bundle; this dialog only keeps
     * it in a field.
     */
    interface OnLoginPrivacyBtnClickListener : Serializable {
        fun onCancelBtnClick(view: View?)
        fun onEnterBtnClick(view: View?)
    }
}
