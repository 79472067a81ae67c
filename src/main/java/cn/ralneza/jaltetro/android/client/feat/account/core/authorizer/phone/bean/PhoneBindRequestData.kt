/*
 * Pairs a phone payload with the token used for the request and records which kind of token it is.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean

import android.text.TextUtils
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

class PhoneBindRequestData<out T>(var isLogin: Boolean, var bizToken: String, val data: T) {
    companion object {
        fun <T> createPhoneBindRequestData(
                bizToken: String?,
                oldData: T
        ): PhoneBindRequestData<T> {
            // TextUtils.isEmpty is true for both null and "", so either case falls back to the
            // current login token with isLogin true. Otherwise bizToken is non-null, so the !!
            // below cannot throw.
            return if (TextUtils.isEmpty(bizToken)) {
                PhoneBindRequestData(true, AccountCoreManager.me.loginToken, oldData)
            } else {
                PhoneBindRequestData(false, bizToken!!, oldData)
            }

        }
    }
}
