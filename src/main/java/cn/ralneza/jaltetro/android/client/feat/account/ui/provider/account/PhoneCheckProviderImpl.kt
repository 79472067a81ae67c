/*
 * Maps the phone-check contract to account_activity_phone_check. Its code input and request button
 * reuse the phone-change screen's IDs.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class PhoneCheckProviderImpl : PhoneCheckProvider {

    override fun getNavCloseButtonId(): Int {
        return R.id.iv_black
    }

    /**
     * No other provider in these files uses tv_prompt_copy or tv_receive_code_failed.
     */
    override fun getPromptCopyTextViewId(): Int {
        return R.id.tv_prompt_copy
    }

    override fun getVerifyCodeEditTextId(): Int {
        return R.id.et_verification_code
    }

    override fun getVerifyCodeButtonId(): Int {
        return R.id.btn_get_code
    }

    override fun getReceiveCodeFailedViewId(): Int {
        return R.id.tv_receive_code_failed
    }

    override fun getLayoutId(): Int {
        return R.layout.account_activity_phone_check
    }
}
