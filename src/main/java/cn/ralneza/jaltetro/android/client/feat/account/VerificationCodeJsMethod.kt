/*
 * Exposes two methods to page script through the JoJoJs bridge and turns their arguments into
 * AuthData for the IAuthCallBack given in the constructor. VerificationCodeDialog treats
 * showHumanVerificationView as the page becoming ready or giving up, and humanVerificationResult's
 * status as the outcome. Neither method uses asyncCallback.
 */
package cn.ralneza.jaltetro.android.client.feat.account

import android.util.Log

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack
import cn.ralneza.android.core.base.webview.JoJoJsInterface
import cn.ralneza.android.core.base.webview.annotation.JoJoJsCallBack
import cn.ralneza.android.core.base.webview.annotation.JoJoJsMethod
import cn.ralneza.android.core.base.webview.annotation.JoJoJsParameter
import cn.ralneza.jaltetro.android.client.feat.account.auth.AuthData
import cn.ralneza.jaltetro.android.client.feat.account.auth.IAuthCallBack

class VerificationCodeJsMethod(private val callback: IAuthCallBack) : JoJoJsInterface {
    /**
     * The status is passed on unchanged, including null. The receiver chooses success, cancel or
     * failure from its integer value.
     */
    @JoJoJsMethod
    fun humanVerificationResult(
        @JoJoJsParameter("status") status: Double?,
        @JoJoJsParameter("otherParams") otherParams: String?,
        @JoJoJsCallBack("callback") asyncCallback: JoJoJsAsyncCallBack?
    ) {
        Log.d("", "VerificationCodeJsMethod humanVerificationResult: $otherParams")
        callback.run {
            humanVerificationResult(
                AuthData(
                    status = status,
                    otherParams = otherParams
                )
            )
        }
    }

    /**
     * show is non-nullable here, so AuthData.show is always true or false when it comes from the
     * page.
     */
    @JoJoJsMethod
    fun showHumanVerificationView(
        @JoJoJsParameter("show") show: Boolean,
        @JoJoJsParameter("otherParams") otherParams: String?,
        @JoJoJsCallBack("callback") asyncCallback: JoJoJsAsyncCallBack?
    ) {
        Log.d("", "VerificationCodeJsMethod showHumanVerificationView: show $show ext $otherParams")
        callback.run {
            showHumanVerificationView(
                AuthData(
                    show = show,
                    otherParams = otherParams
                )
            )
        }

    }
}
