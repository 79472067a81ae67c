/*
 * Phone record with country code, full and pure mobile numbers, and an optional desensitized pure
 * mobile.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean

import androidx.annotation.Keep

@Keep
data class PhoneInfo(
        val countryCode: String,
        val mobile: String,
        val pureMobile: String,
        val desensitizedPureMobile: String?
)
