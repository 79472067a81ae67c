/*
 * Receives WeChat SDK callbacks delivered by intent, passes each response to the matching
 * WeChatHelper listener, and closes itself on every path. onCreate builds and registers an IWXAPI
 * with the helper's app id and then handles the launching intent. onNewIntent reuses that same
 * api, so onCreate must have run first. onResp first offers the response to the helper's optional
 * interceptor and stops there if it returns true. Otherwise the response type chooses between
 * authorization, share and payment handling.
 */
package com.jaltetro.biz.wechat

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.jaltetro.biz.wechat.authorize.AuthorizeEntity
import com.jaltetro.biz.wechat.payment.PaymentEntity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import logging.Logger2

open class WeChatCallbackActivity : AppCompatActivity(), IWXAPIEventHandler {

    private lateinit var mWxApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appID = WeChatHelper.getInstance().appId
        mWxApi = WXAPIFactory.createWXAPI(application, appID)
        mWxApi.registerApp(appID)
        try {
            mWxApi.handleIntent(intent, this)
        } catch (e: Exception) {
            Logger2.e(e)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later calls to getIntent() return this newest intent
        // rather than the one that first started the activity.
        setIntent(intent)
        try {
            mWxApi.handleIntent(intent, this)
        } catch (e: Exception) {
            Logger2.e(e)
        }
    }

    override fun onReq(request: BaseReq?) {
        val interceptor = WeChatHelper.getInstance().mWxCallbackInterceptor
        // Requests are only passed to the interceptor; both branches end in finish().
        if (interceptor?.onReq(request) == true) {
            finish()
            return
        }
        finish()
    }

    override fun onResp(response: BaseResp?) {
        val interceptor = WeChatHelper.getInstance().mWxCallbackInterceptor
        // 拦截器拦截了回调
        if (interceptor?.onResp(response) == true) {
            finish()
            return
        }

        // A null response gives a null type, which falls through to the else branch and simply
        // finishes.
        when (response?.type) {
            // 授权登录
            ConstantsAPI.COMMAND_SENDAUTH -> {
                // The cast relies on COMMAND_SENDAUTH always arriving as a SendAuth.Resp.
                val authResp = response as SendAuth.Resp
                // An empty or null code is reported as errCode -1, whatever the SDK's own errCode
                // was, so isAuthorizeSuccess() returns false and code stays null.
                val authorize = if (TextUtils.isEmpty(authResp.code)) {
                    AuthorizeEntity(
                        type = authResp.type,
                        errCode = -1,
                        errStr = "Authorization failed, code is null",
                    )
                } else {
                    AuthorizeEntity(
                        code = authResp.code,
                        type = authResp.type,
                        errCode = authResp.errCode,
                        errStr = authResp.errStr,
                    )
                }
                // 微信登录授权
                WeChatHelper.getInstance().callAuthorizeListener(authorize)
                finish()
            }

            // 分享
            ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                WeChatHelper.getInstance()
                    .callShareMessageListener(response.errCode, response.errStr)
                finish()
            }

            // 支付
            ConstantsAPI.COMMAND_PAY_BY_WX -> {
                // The payment result carries only the SDK's errCode and errStr.
                val paymentEntity = PaymentEntity(response.errCode, response.errStr)
                // 微信支付
                WeChatHelper.getInstance().callPaymentListener(paymentEntity)
                finish()
            }

            else -> finish()
        }
    }

}
