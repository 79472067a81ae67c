/*
 * Wraps the shared PhoneNumberAuthHelper from OneKeyFlowManager and turns the SDK's raw JSON token
 * callbacks into OnTokenResultListener calls. Construction builds the SDK listener, registers it
 * with the manager, enables SDK logging, checks the environment and clears custom page config.
 * getToken re-registers the listener and opens the login page, and destroy unregisters it and
 * quits the page for the given connect.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekey.utils

import android.content.Context

import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet

import java.lang.ref.WeakReference

class AliTokenHelper(
    private val context: Context,
    private val secretInfo: String,
    listener: OnTokenResultListener,
    private val logTag: String
) {
    /**
     * Receives parsed token results. onAuthFailed gets the raw JSON string, and onTokenFailed gets
     * the parsed TokenRet.
     */
    interface OnTokenResultListener {
        /**
         * 获取token成功回调
         * @param token 返回token
         */
        fun onToken(token: String)

        fun onTokenFailed(reason: TokenRet?)

        /**
         * 验证成功
         */
        fun onAuthSuccess()

        /**
         * 验证失败回调
         * @param tokenResult 回调信息
         */
        fun onAuthFailed(tokenResult: String?)
    }

    lateinit var mPhoneNumberAuthHelper: PhoneNumberAuthHelper
    /**
     * Kept as a field because OneKeyFlowManager holds the listener only through a WeakReference.
     * Without this strong reference it could be collected, and the SDK would then get a null
     * listener.
     */
    private lateinit var mTokenResultListener: TokenResultListener

    companion object {
        /**
         * Clears the custom views and XML config registered on the helper. Since the helper is a
         * shared singleton, config left by an earlier page would otherwise persist.
         */
        fun callPhoneNumberAuthHelperRemove(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
            AccountLogger.d("AliTokenHelper", "callPhoneNumberAuthHelperRemove")
            phoneNumberAuthHelper.removeAuthRegisterViewConfig()
            phoneNumberAuthHelper.removeAuthRegisterXmlConfig()
        }
    }

    init {

        // 获取loginToken的初始化
        mTokenResultListener = object : TokenResultListener {
            override fun onTokenSuccess(tokenResult: String) {
                AccountLogger.i(logTag, "sdkResponse " + tokenResult)
                // Loading is hidden before parsing, so it is dismissed even when parsing throws.
                mPhoneNumberAuthHelper.hideLoginLoading()
                try {
                    val ret = TokenRet.fromJson(tokenResult)
                    // Codes not listed here match no branch and produce no listener callback.
                    when (ret.code) {
                        // 获取token成功
                        "600000" -> listener.onToken(ret.token)
                        // 验证成功
                        "600001" -> listener.onAuthSuccess()
                        // 验证失败
                        "600002" -> listener.onAuthFailed(tokenResult)
                        "600011" -> listener.onTokenFailed(ret)
                    }
                } catch (e: Exception) {
                    // A parse failure is only printed, and the listener receives no callback.
                    handleException(e)
                }

            }

            override fun onTokenFailed(tokenResult: String) {
                AccountLogger.i(logTag, "sdkResponse " + tokenResult)
                mPhoneNumberAuthHelper.hideLoginLoading()
                listener.onTokenFailed(TokenRet.fromJson(tokenResult))
            }
        }

        mPhoneNumberAuthHelper = OneKeyFlowManager.getInstance(context)
        // Assigning through the manager's setter also pushes the listener onto the helper.
        OneKeyFlowManager.tokenResultListener = WeakReference(mTokenResultListener)

        // 开启日志
        mPhoneNumberAuthHelper.reporter.setLoggerEnable(true)

        // 检查当前环境是否支持号码认证
        mPhoneNumberAuthHelper.checkEnvAvailable()
        callPhoneNumberAuthHelperRemove(mPhoneNumberAuthHelper)
    }

    private fun handleException(ex: Exception) {
        ex.printStackTrace()
    }

    /**
     * 授权页 new TokenResultListener
     */
    fun getToken(pageConnect: OneKeyFlowManager.PageConnect) {
        // Registered again because destroy, or another helper instance, may have cleared or
        // replaced the shared listener.
        OneKeyFlowManager.tokenResultListener = WeakReference(mTokenResultListener)
        OneKeyFlowManager.getLoginToken(context, pageConnect)
    }

    /**
     * 授权页 移除 new TokenResultListener
     */
    fun destroy(pageConnect: OneKeyFlowManager.PageConnect) {
        // Setting null also clears the SDK auth listener through the setter. quitLoginPage acts
        // only if this pageConnect owns the flow.
        OneKeyFlowManager.tokenResultListener = null
        OneKeyFlowManager.quitLoginPage(pageConnect)
    }
}
