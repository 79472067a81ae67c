/*
 * Runs WeChat QR-code authorization through the SDK's diff-device OAuth client. onAuthorize
 * fetches a signature from remoteApi and starts the client's auth with the returned appId, nonce,
 * timestamp and signature, with this object as the listener. The client then reports through
 * OAuthListener: the QR image bytes and the scan event go to the callback only when it is a
 * WeChatQrCodeCallBack. The final result either hands the auth code to onAuthed or fails with a
 * timeout or a generic error code. cancelAuthorize removes listeners and detaches the client
 * before the base cancellation.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.WeChatQrCodeCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth
import com.tencent.mm.opensdk.diffdev.OAuthErrCode
import com.tencent.mm.opensdk.diffdev.OAuthListener

const val SNS_API_USERINFO = "snsapi_userinfo"

/**
 * Description: 微信二维码认证授权
 */
abstract class BaseWeChatQrAuthorizer<T, R : Any?>(type: AuthType) : Authorizer<T, R>(type),
    OAuthListener {

    /**
     * One OAuth client per authorizer, shared by every auth started from it.
     */
    internal val weChatAuthApi: IDiffDevOAuth = DiffDevOAuthFactory.getDiffDevOAuth()

    private fun getWeChatQrCodeCallback(block: (WeChatQrCodeCallBack<R>) -> Unit) {
        val callback: OperationCallBack<R>? = mCallback
        (callback as? WeChatQrCodeCallBack<R>)?.apply(block) ?: let {
            AccountLogger.d(tag, "Finish cuz LifecycleOwner dead!")
            releaseSelf()
        }
    }

    /**
     * 获取微信授权二维码签名
     */
    private fun getWeChatSdkSignature() {
        AccountLogger.d(tag, "getWeChatSdkSignature")
        checkOwnerAndBind {
            remoteApi.getWeChatSdkSignature({
                // Detaching first ends any session still running on this client before a new auth
                // starts.
                weChatAuthApi.detach()
                weChatAuthApi.auth(
                    it.appId,
                    SNS_API_USERINFO,
                    it.nonceStr,
                    it.timestamp,
                    it.signature,
                    this
                )
            }, {
                resultFailed(it)
            })
        }
    }

    abstract fun onAuthed(code: String)

    // ------------------------------------------ 生命周期方法 -------------------------------------------

    override fun onAuthorize(data: T?) {
        getWeChatSdkSignature()
    }

    override fun cancelAuthorize() {
        weChatAuthApi.apply {
            removeAllListeners()
            detach()
        }
        super.cancelAuthorize()
    }

    override fun onAuthFinish(errCode: OAuthErrCode?, authCode: String?) {
        AccountLogger.d(tag, "onAuthFinish succeed: ${errCode == OAuthErrCode.WechatAuth_Err_OK}")
        // An OK code with a null authCode falls through to the generic failure branch.
        if (errCode == OAuthErrCode.WechatAuth_Err_OK && authCode != null) {
            onAuthed(authCode)
        } else if (errCode == OAuthErrCode.WechatAuth_Err_Timeout) {
            resultFailed(OperationError.CODE_WECHAT_QRCODE_TIME_OUT, "Qrcode time out!")
        } else {
            resultFailed(OperationError.CODE_WECHAT_QRCODE_AUTHORIZE_FAIL, "Qrcode authorize failed!")
        }
    }

    override fun onAuthGotQrcode(qrcodeImgPath: String?, imgBuf: ByteArray?) {
        AccountLogger.i(":微信授权", "获取微信签名接口返回结果 qrcodeImgPath $qrcodeImgPath imgBuf $imgBuf")
        // Only the image bytes are forwarded; the image path is logged and otherwise unused.
        if (imgBuf != null) {
            getWeChatQrCodeCallback {
                it.onReceivedQrCode(imgBuf)
            }
        } else {
            resultFailed(OperationError.CODE_WECHAT_NULL_QRCODE_ERROR, "Wechat returned null qrCode!")
        }
    }

    override fun onQrcodeScanned() {
        AccountLogger.d(tag, "onQrcodeScanned")
        getWeChatQrCodeCallback {
            it.onQrCodeScanned()
        }
    }
}
