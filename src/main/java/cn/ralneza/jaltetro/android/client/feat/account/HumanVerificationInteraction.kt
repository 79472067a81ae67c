/*
 * Runs human verification before a verification code is sent to a phone number. Construction
 * preloads a verification web page only for the first instance created, and drops that view as
 * soon as the page reports either callback. The show calls then open VerificationCodeDialog with
 * an internal callback that passes every outcome to verCallBack and, on success, asks
 * sendVerification to send the code. The class also receives the send result and bumps the
 * dialog's show count on success, while its companion passes global setup and cleanup through to
 * VerificationCodeDialog.
 */
package cn.ralneza.jaltetro.android.client.feat.account

import android.content.Context
import androidx.fragment.app.FragmentManager
import cn.ralneza.jaltetro.android.client.feat.account.auth.AuthData
import cn.ralneza.jaltetro.android.client.feat.account.auth.IAuthCallBack
import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.utils.Logger
import cn.ralneza.jaltetro.android.client.feat.account.verification.code.ISendVerificationCode
import cn.ralneza.jaltetro.android.client.feat.account.verification.code.IVerificationCodeSendResult

class HumanVerificationInteraction(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    var phone: String,
    private val sendVerification: ISendVerificationCode,
) : IVerificationCodeSendResult {
    /**
     * Set by the caller; outcomes are dropped without notice while it is null.
     */
    var verCallBack: IVerCallBack? = null

    private val callBack = object : IVerCallBack {
        override fun failed(data: AuthData?) {
            verCallBack?.failed(data)
        }

        // Reads phone when the callback fires, so a phone changed after construction is the one
        // used.
        override fun success(data: AuthData?) {
            verCallBack?.success(data)
            sendVerification.sendVerification(data, phone)
        }

        override fun userCancel() {
            verCallBack?.userCancel()
        }
    }

    // Declared before the init block, whose preload sets it, so its initializer runs first.
    private var webView: VerificationCodeWebView? = null

    init {
        if (!hasInitWebView) {
            hasInitWebView = true
            initWevView(context)
        }
    }

    companion object {
        /**
         * Shared by all instances and never reset here, so only the first instance ever preloads
         * the page, even after clear.
         */
        private var hasInitWebView = false
        fun clear() {
            VerificationCodeDialog.clear()
        }

        fun initVerificationCodeDialog(context: Context, env: String, host: String? = null) {
            VerificationCodeDialog.initVerificationCodeDialog(context, env, host)
        }

        fun updateMaxOffsetTime(maxOffsetTime: Long) {
            VerificationCodeDialog.maxOffsetTime = maxOffsetTime
        }
    }

    private fun initWevView(context: Context) {
        webView = VerificationCodeWebView(context)
        webView?.callback = (object : IAuthCallBack {
            override fun humanVerificationResult(data: AuthData) {
                // Both callbacks release the preload view, since either one means the page has
                // finished its initial load.
                releaseInitWebView()
                Logger.log?.d(
                    "VerificationCodeDialog", "humanVerificationResult init finish ${
                        data.show
                    }  ${data.otherParams}"
                )
            }

            override fun showHumanVerificationView(data: AuthData) {
                Logger.log?.d(
                    "VerificationCodeDialog", "showHumanVerificationView init finish ${
                        data.show
                    }  ${data.otherParams}"
                )
                releaseInitWebView()
            }
        })
        val loadUrl = VerificationCodeDialog.getLocalUrl()
        webView?.loadUrl(loadUrl)
    }

    /**
     * A second call finds webView null and does nothing.
     */
    fun releaseInitWebView() {
        webView?.let { VerificationCodeWebView.releaseWeView(it) }
        webView = null
    }

    fun showByAppId(originMap: Map<String, Any>?, pageSensor: PageSensor? = null) {
        // A null map is replaced by an empty one, so the dialog always receives a map.
        val param = originMap ?: HashMap<String, Any>()
        VerificationCodeDialog.showByHumanUrl(context, param, fragmentManager, callBack, pageSensor)
    }

    fun showByClick(pageSensor: PageSensor? = null) {

        VerificationCodeDialog.showByCount(context, fragmentManager, callBack, pageSensor)
    }

    override fun onVerificationCodeSuccess() {
        VerificationCodeDialog.addShowCount()
    }

    override fun onVerificationCodeException() {

    }
}
