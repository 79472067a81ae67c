/*
 * Holds a phone number, national code and verification code; toString prints all three, including
 * the code itself.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean

import androidx.annotation.Keep

@Keep
class PhoneAuthInfo(val phoneNum: String, val nationalCode: String, val verifyCode: String) {
    override fun toString(): String {
        return "phoneNum: $phoneNum nationalCode: $nationalCode verifyCode: $verifyCode"
    }
}
