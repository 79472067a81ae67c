/*
 * Runs WeChat app authorization through the WeChat open SDK. onAuthorize first checks that the
 * WeChat app is installed, then registers the app id and sends a SendAuth request that carries a
 * fresh random state. The SDK response must be passed to onWeChatSdkResp. That method accepts the
 * code only when the result is OK, the code is non-null and the returned state matches the one
 * stored by the last request. Subclasses receive the accepted code through onWeChatAuthorized, and
 * every other outcome ends in resultFailed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.log.LogLevel
import cn.ralneza.jaltetro.android.client.feat.account.util.ObjectsExt
import cn.ralneza.jaltetro.android.client.feat.account.util.Utils
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.WeChatCoreImpl
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

const val WECHAT_PACKAGE = "com.tencent.mm"

/**
 * Description: 微信 Sdk 认证授权
 */
abstract class BaseWeChatAuthorizer<T, R>(type: AuthType) : Authorizer<T, R>(type) {

    /**
     * Built once per authorizer from the application and app id held by WeChatCoreImpl, with the
     * SDK's signature check turned on.
     */
    private val api: IWXAPI = WXAPIFactory.createWXAPI(WeChatCoreImpl.application, WeChatCoreImpl.wxAppId, true)

    /**
     * State of the most recent request, empty until requestWeChatAuth runs; each new request
     * overwrites it, so only the response to the latest request can pass the check.
     */
    private var requestState: String = ""

    private fun checkAuthResult(errCode: Int, code: String?, state: String?, block: (String) -> Unit) {
        if (errCode == BaseResp.ErrCode.ERR_OK && code != null) {
            // A response that reports OK but echoes the state of an older request, or any other
            // state, fails here and the code is dropped.
            if (state != requestState) {
                resultFailed(OperationError.CODE_WECHAT_RESULT_ERROR, "Wechat authorize code check failed! errorCode : $errCode code: $code")
                return
            }
            block(code)
        } else {
            // User cancel or denial is logged as info, everything else as error
            val level = if (errCode == BaseResp.ErrCode.ERR_AUTH_DENIED || errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                LogLevel.info()
            } else {
                LogLevel.error()
            }
            resultFailed(OperationError.CODE_WECHAT_RESULT_ERROR, "Wechat authorize failed! errorCode : $errCode code: $code", level)
        }
    }

    private fun checkWeChatInstall(block: () -> Unit) {
        if (Utils.isAppInstalled(WECHAT_PACKAGE)) {
            block()
        } else {
            resultFailed(OperationError.CODE_WECHAT_NOT_INSTALL_ERROR, "Authorize cancel cuz WeChat not install!")
        }
    }

    private fun getRequestState(): String {
        // Twenty random characters, stored before being returned so the response check compares
        // against this exact value.
        requestState = Utils.getRandomString(20)
        return requestState
    }

    private fun requestWeChatAuth() {
        // The app id is registered again on every request, before sendReq.
        api.registerApp(WeChatCoreImpl.wxAppId)
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = getRequestState()
        }
        api.sendReq(req)
    }

    abstract fun onWeChatAuthorized(code: String)

    // ------------------------------------------ 生命周期方法 -------------------------------------------

    override fun onAuthorize(data: T?) {
        checkWeChatInstall {
            AccountLogger.d(tag, "Request authorize")
            requestWeChatAuth()
        }
    }

    open fun onWeChatSdkResp(errCode: Int, code: String?, state: String?) {
        AccountLogger.d(tag, "onWeChatSdkResp: errCode: $errCode, code: $code")
        ObjectsExt.logErrorWhenEquals("BaseWeChatAuthorizer", code, "BaseWeChatAuthorizer onWeChatSdkResp")
        checkAuthResult(errCode, code, state) {
            onWeChatAuthorized(it)
        }
    }
}
