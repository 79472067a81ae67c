/*
 * Holds one process-wide PhoneNumberAuthHelper and tracks which page currently owns the one-key
 * login flow. Assigning tokenResultListener forwards the listener to the helper. getLoginToken
 * first closes any page already in the flow and tells it to startOtherOneKeyFlow, then starts a
 * new one. quitLoginPage acts only for the owning page. The other calls do nothing until
 * getInstance or getInstanceCanNull has created the helper.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekey.utils

import android.content.Context

import cn.ralneza.jaltetro.android.client.feat.account.onekey.OneKeyCoreImpl

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener

import java.lang.ref.WeakReference

object OneKeyFlowManager {
    /**
     * Passed to the SDK by both accelerateLoginPage and getLoginToken.
     */
    private const val timeout = 6000
    private var phoneNumberAuthHelper: PhoneNumberAuthHelper? = null
    var tokenResultListener: WeakReference<TokenResultListener>? = null
        set(value) {
            field = value
            // If the referent has been collected, get() returns null and the helper's listener is
            // cleared.
            phoneNumberAuthHelper?.setAuthListener(value?.get())
        }
    private var currentPageConnect: PageConnect? = null
    private var inFlow = false


    interface PageConnect {
        fun startOtherOneKeyFlow()
    }

    private fun handleException(ex: Exception) {
        ex.printStackTrace()
    }

    /**
     * current equals currentPageConnect, so quitLoginPage resets the state before the displaced
     * page is asked to start another flow.
     */
    private fun quitLoginPageByStartOther() {
        if (inFlow) {
            val current = currentPageConnect
            OneKeyFlowManager.quitLoginPage(current)
            current?.startOtherOneKeyFlow()
        }
    }

    //调用预取号的方法：
    fun accelerateLoginPage(listener: PreLoginResultListener) {
        phoneNumberAuthHelper?.accelerateLoginPage(timeout, listener)
    }

    /**
     * Creates the helper only once, and later calls ignore context. The !! throws if the SDK
     * returned null.
     */
    fun getInstance(context: Context): PhoneNumberAuthHelper {
        if (phoneNumberAuthHelper == null) {
            phoneNumberAuthHelper =
                PhoneNumberAuthHelper.getInstance(context, tokenResultListener?.get())
            phoneNumberAuthHelper?.setAuthSDKInfo(OneKeyCoreImpl.oneKeyAppId)
        }
        return phoneNumberAuthHelper!!
    }

    /**
     * Same as getInstance, but a creation exception is printed and null is returned.
     */
    fun getInstanceCanNull(context: Context): PhoneNumberAuthHelper? {
        if (phoneNumberAuthHelper == null) {
            try {
                phoneNumberAuthHelper =
                    PhoneNumberAuthHelper.getInstance(context, tokenResultListener?.get())
                phoneNumberAuthHelper?.setAuthSDKInfo(OneKeyCoreImpl.oneKeyAppId)
            } catch (e: Exception) {
                handleException(e)
            }
        }
        return phoneNumberAuthHelper
    }

    fun getLoginToken(
        context: Context,
        pageConnect: PageConnect
    ) {
        // If the same pageConnect calls twice, it receives startOtherOneKeyFlow itself.
        quitLoginPageByStartOther()
        phoneNumberAuthHelper?.setAuthListener(tokenResultListener?.get())
        phoneNumberAuthHelper?.getLoginToken(context, timeout)
        currentPageConnect = pageConnect
        inFlow = true
    }

    fun quitLoginPage(pageConnect: PageConnect?) {
        // Compared with ==. Passing null when no page is current also matches and calls the SDK's
        // quitLoginPage.
        if (currentPageConnect == pageConnect) {
            currentPageConnect = null
            inFlow = false
            phoneNumberAuthHelper?.quitLoginPage()
        }
    }
}
