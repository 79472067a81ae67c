/*
 * Declares WeChat account operations: load takes the application and WeChat app id, and
 * onWeChatSdkResp feeds the SDK's error code, code and state back in. Authorize, bind, rebind and
 * status-check flows come in an in-app form reporting via OperationCallBack and a QR form
 * reporting via WeChatQrCodeCallBack; check flows yield a Boolean, the rest a String.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechat

import android.app.Application
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.WeChatQrCodeCallBack

/**
 * 微信功能的代码实现在单独的子库中
 */

interface IWechatCore {

    /**
     * 微信包名
     */
    fun wechatPackageName(): String

    /**
     * 微信的定制实现
     */
    fun load(application: Application, wxAppId: String)

    /**
     * Counterpart to load; it takes no arguments, so whatever load set up must be held by the
     * implementation.
     */
    fun unLoad()

    /**
     * 微信 SDK 的回调
     */
    fun onWeChatSdkResp(errCode: Int, code: String?, state: String?)

    /**
     * 微信授权
     */
    fun startWeChatAuthorize(callback: OperationCallBack<String>)

    /**
     * 解绑微信
     */
    fun unbindWeChat(callback: OperationCallBack<String>)

    /**
     * 微信绑定
     */
    fun startWeChatBindAuthorize(callback: OperationCallBack<String>)

    /**
     * 微信绑定(无登陆)
     */
    fun startWeChatBindAuthorizeWithOutLogin(callback: OperationCallBack<String>)

    /**
     * 微信换绑
     */
    fun startWeChatChangeAuthorize(callback: OperationCallBack<String>)

    /**
     * 刷新 微信状态
     */
    fun startWeChatCheckAuthorize(callback: OperationCallBack<Boolean>)

    /**
     * 二维码扫码绑定
     */
    fun startWeChatQrBindAuthorize(callback: WeChatQrCodeCallBack<String>)

    /**
     * 二维码扫码绑定(无登陆)
     */
    fun startWeChatQrBindWithOutLoginAuthorize(callback: WeChatQrCodeCallBack<String>)

    /**
     * 二维码扫码登陆
     */
    fun startWeChatQrLoginAuthorize(callback: WeChatQrCodeCallBack<String>)

    /**
     * 二维码扫码换绑
     */
    fun startWeChatQrChangeAuthorize(callback: WeChatQrCodeCallBack<String>)

    /**
     * 二维码扫码检查微信状态
     */
    fun startWeChatQrCheckAuthorize(callback: WeChatQrCodeCallBack<Boolean>)

    /**
     * 取消二维码绑定
     */
    fun cancelWeChatQrBindAuthorize()

    /**
     * Cancels the QR login flow; like the other cancel methods it takes no callback and returns
     * nothing.
     */
    fun cancelWeChatQrLoginAuthorize()

    /**
     * Cancels the QR rebind flow started by startWeChatQrChangeAuthorize.
     */
    fun cancelWeChatQrChangeAuthorize()

    /**
     * Cancels the QR status check started by startWeChatQrCheckAuthorize.
     */
    fun cancelWeChatQrCheckAuthorize()

    /**
     * 第三方微信登陆的授权完成后的动作
     */
    fun onAuthorizeEnd(authorizer: Authorizer<*, *>)

    /**
     * 开启微信小程序
     *
     * @param miniProgramId 小程序ID
     * @param path          小程序路径
     */
    fun lunchMiniProgram(miniProgramId: String, path: String, miniProgramType: Int)
}
