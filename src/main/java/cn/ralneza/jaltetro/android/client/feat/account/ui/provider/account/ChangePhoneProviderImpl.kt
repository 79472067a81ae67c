/*
 * Resolves the phone-change contract to account_activity_change_phone and its view IDs; getErrorId
 * keeps its null default.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class ChangePhoneProviderImpl : ChangePhoneProvider {
    override fun getNavCloseButtonId(): Int {
        return R.id.iv_black
    }

    override fun getPhoneEditTextId(): Int {
        return R.id.et_phone
    }

    /**
     * PhoneCheckProviderImpl returns the same IDs, et_verification_code and btn_get_code, for its
     * code input and request button.
     */
    override fun getVerifyCodeEditTextId(): Int {
        return R.id.et_verification_code
    }

    override fun getVerifyCodeButtonId(): Int {
        return R.id.btn_get_code
    }

    override fun getConfirmChangeButtonId(): Int {
        return R.id.btn_confirm
    }

    override fun getNationalCodeTextViewId(): Int {
        return R.id.tv_area_code
    }

    override fun getLayoutId(): Int {
        return R.layout.account_activity_change_phone
    }
}
