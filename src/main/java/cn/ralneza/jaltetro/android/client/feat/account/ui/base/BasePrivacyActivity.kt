/*
 * Runs an action only once the privacy agreement is accepted. Subclasses report whether consent
 * exists and store it when given. checkAgreeProtocol either runs the action at once or shows
 * PrivacyDialogFragment first, which may also carry a carrier-agreement argument.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.base

import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.privacy.PrivacyDialogFragment
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.PrivacyAgreementConfigurationArg
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

/**
 * UI组件的基类
 */
abstract class BasePrivacyActivity <UI: UIProvider>: BaseActivity<UI>() {
    /**
     * 校验隐私协议
     */
    protected fun checkAgreeProtocol(exec: () -> Unit) {
        if(hasAgreePrivacyAgreement()) {
            exec()
        } else {
            // The callback runs exec only when agree is true; a refusal drops the action with no
            // further call.
            PrivacyDialogFragment.showPrivacyDialog(
                supportFragmentManager,
                null,
                pageSensor,
                privacyDialogShowCarrierAgreement()
            ) { agree ->
                if (agree) {
                    // Called before exec, so the subclass has stored consent by the time the
                    // action runs.
                    onAgreePrivacyAgreementOnDialog()
                    exec()
                }
            }
        }
    }
    /**
     * 是否同意过个人隐私协议
     */
    abstract fun hasAgreePrivacyAgreement(): Boolean
    /**
     * 返回是否需要展示运营商协议
     */
    protected open fun privacyDialogShowCarrierAgreement(): PrivacyAgreementConfigurationArg? {
        // Returns null unless overridden, and the value goes to the dialog unchanged.
        return null
    }
    /**
     * 在弹起的隐私协议对话框上点击同意
     */
    abstract fun onAgreePrivacyAgreementOnDialog()
}
