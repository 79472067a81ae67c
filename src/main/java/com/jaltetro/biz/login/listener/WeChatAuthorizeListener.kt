/*
 * Forwards WeChat authorization callbacks to the login listeners held by LoginHelper. Progress, QR
 * codes and failures pass straight through. On success, the auth code is exchanged for a login
 * result on the IO dispatcher inside the owner's lifecycleScope, so the exchange is cancelled with
 * that lifecycle. The user info and token are then cached through LoginHelper before listeners
 * hear of success.
 */
package com.jaltetro.biz.login.listener

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.jaltetro.biz.login.LoginHelper
import com.jaltetro.biz.login.api.LoginHttpClient
import com.jaltetro.biz.wechat.authorize.AuthorizeEntity
import com.jaltetro.biz.wechat.authorize.IWeChatAuthorizeListener
import logging.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeChatAuthorizeListener(private val lifecycleOwner: LifecycleOwner) :
    IWeChatAuthorizeListener {

    override fun authorizing() {
        //通知用户调起微信，等待认证和返回
        LoginHelper.getLoginListeners().forEach {
            it.identifying()
        }
    }

    override fun authorizeFail(errorCode: Int, errorMessage: String) {
        LoginHelper.loginListenerFail(errorCode, errorMessage)
    }

    override fun authorizeQrCode(qrCodePath: String?, qrCodeBytes: ByteArray?) {
        LoginHelper.getLoginListeners().forEach {
            it.obtainQrCode(qrCodePath, qrCodeBytes)
        }
    }

    override fun authorizeSuccess(authorize: AuthorizeEntity) {
        // A missing code fails every listener with -1 here, without calling loginListenerFail.
        if (TextUtils.isEmpty(authorize.code)) {
            Logger2.i("authorizeSuccess 没有拿到code")
            val listeners = LoginHelper.getLoginListeners()
            if (!listeners.isNullOrEmpty()) {
                listeners.forEach {
                    it.fail(-1, "Get wechat auth code error")
                }
            }
        } else {
            // 上报微信code，换取登录结果
            lifecycleOwner.lifecycleScope.launch {
                val response = withContext(Dispatchers.IO){
                    // Any exception becomes a null response, which reaches the failure branch
                    // below.
                    try {
                        LoginHttpClient.reportCode(authorize.code!!)
                    }catch (e:Exception){
                        Logger2.d(e)
                        null
                    }
                }
                val result = response?.data
                // Runs before the null check, so a null result is passed as well.
                LoginHelper.cacheUserInfo(result)
                result?.let {
                    LoginHelper.cacheUserToken(it.authInfo?.authToken)

                    //通知请求成功结果
                    val listeners = LoginHelper.getLoginListeners()
                    if (!listeners.isNullOrEmpty()) {
                        listeners.forEach {
                            it.success(result,  0, "SUCCESS")
                        }
                    }
                }
                // Reached only for a null result: a thrown request gives -1 and "get authToken
                // error", while a response without data passes its own status and info.
                result ?: let {
                    LoginHelper.loginListenerFail(response?.status?:-1, response?.info?:"get authToken error")
                }
            }
        }
    }
}
