/*
 * Builds a HumanVerificationInteraction for a phone number and attaches a callback that only
 * reacts to failure. A forbidden-user status shows an error notice, and cancel and success do
 * nothing.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import android.content.Context
import androidx.fragment.app.FragmentManager
import cn.ralneza.jaltetro.android.client.feat.account.HumanVerificationInteraction
import cn.ralneza.jaltetro.android.client.feat.account.IVerCallBack
import cn.ralneza.jaltetro.android.client.feat.account.auth.AuthData
import cn.ralneza.jaltetro.android.client.feat.account.core.notice.AccountNotice
import cn.ralneza.jaltetro.android.client.feat.account.verification.code.ISendVerificationCode
import org.json.JSONObject

object HumanVerificationInteractionCallBackWrapper {

    fun createHumanVerificationInteraction(
        context: Context,
        fragmentManager: FragmentManager,
        phone: String,
        sendVerification: ISendVerificationCode
    ): HumanVerificationInteraction {
        return HumanVerificationInteraction(context, fragmentManager, phone, sendVerification)
            .apply {
                verCallBack = object : IVerCallBack {
                    override fun userCancel() {
                    }

                    override fun success(data: AuthData?) {

                    }

                    override fun failed(data: AuthData?) {
                        // 状态 5 表示用户被禁止
                        val isForbidden = data?.status?.toInt() == 5
                        if (isForbidden) {
                            // optString returns an empty string when toastMessage is absent, so
                            // the default text is used only when data or otherParams is null. An
                            // otherParams that is not a JSON object makes the JSONObject
                            // constructor throw.
                            val message = data?.otherParams?.let {
                                JSONObject(it)
                            }?.optString("toastMessage") ?: "用户被禁止"
                            AccountNotice.error(message)
                        }
                    }
                }
            }
    }
}
