/*
 * Maps each other-phone bind view ID to a fixed resource in this module's R class, paired with
 * account_activity_other_phone_bind.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class BindOtherPhoneProviderImpl: BindOtherPhoneProvider {
    override val navCloseButtonId: Int
        get() = R.id.iv_black
    override val contactServiceViewId: Int
        get() = R.id.btn_customer_service
    override val titleId: Int
        get() = R.id.tv_title

    /**
     * The description maps to tv_notice, so the view with that ID must carry the description text.
     */
    override val descId: Int
        get() = R.id.tv_notice
    /**
     * Uses the same tv_area_code name as the area code list row. The two layouts must each define
     * it.
     */
    override val nationalCodeTextViewId: Int
        get() = R.id.tv_area_code
    override val phoneEditTextId: Int
        get() = R.id.et_phone
    override val verifyCodeEditTextId: Int
        get() = R.id.et_verification_code
    override val verifyCodeButtonId: Int
        get() = R.id.btn_get_code

    /**
     * Every ID above must exist in this layout.
     */
    override fun getLayoutId(): Int = R.layout.account_activity_other_phone_bind
}
