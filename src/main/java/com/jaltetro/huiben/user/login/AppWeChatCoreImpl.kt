/*
 * Implements the WeChat account interface by forwarding every call to one inner WeChatCoreImpl
 * instance. Only startWeChatAuthorize and startWeChatBindAuthorize are routed through
 * onIntentThirdApp first. That method asynchronously reads a compliance switch from the ad config
 * service. When the switch is on, it shows a privacy dialog before the real authorize call runs.
 * All other members, including the QR-code flows and load/unLoad, delegate directly, so any loaded
 * state lives in the inner instance.
 */
package com.jaltetro.huiben.user.login

import android.app.Application
import androidx.annotation.Keep
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.WeChatQrCodeCallBack
import cn.ralneza.jaltetro.android.client.feat.account.wechat.IWechatCore
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.WeChatCoreImpl
import com.jaltetro.huiben.ad.bean.ComplianceThirdSwitchAD
import com.jaltetro.huiben.service.getAdConfigService
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import logging.Logger2 as Logger

@Keep
class AppWeChatCoreImpl : IWechatCore {
    /**
     * This is the only delegate; every override forwards to it, so load must reach this same
     * instance before the authorize calls that depend on it.
     */
    private val weChatCoreImpl: IWechatCore = WeChatCoreImpl()

    /**
     * Gates a jump to the WeChat app. When no ad config service exists, continueInvoke runs at
     * once and synchronously. Otherwise it runs later from the config callback, so the caller
     * returns before authorization starts.
     */
    private fun onIntentThirdApp(continueInvoke: () -> Unit) {
        val adService = getAdConfigService()
        if (adService == null) {
            continueInvoke()
            return
        }
        // The lookup is asynchronous, so the authorize call happens inside this callback rather
        // than on the calling path.
        adService.getAdBeanAsync(
            "HBComplianceThirdSwitchAD",
            ComplianceThirdSwitchAD::class.java
        ) { ad ->
            val result = ad?.wechatLoginNotifySwitch() ?: false
            Logger.info("thirdAppTipDialog >>> wechatLoginDialogSwitch result =${result}")
            if (result) {
                try {
                    // If no dialog service is available, the elvis operator proceeds directly.
                    // Otherwise continueInvoke is handed to the dialog, so whether authorization
                    // proceeds depends on how the dialog uses it.
                    DialogServiceProvider.getDialogService()?.showPrivacyDialog(continueInvoke) ?: continueInvoke()
                } catch (e: Throwable) {
                    // Any error from showing the dialog falls back to continuing, so a dialog
                    // failure does not block login.
                    Logger.error("showAgreeWechatGotoDialog error: $e")
                    continueInvoke()
                }
            } else {
                continueInvoke()
            }
        }
    }

    override fun cancelWeChatQrBindAuthorize() {
        weChatCoreImpl.cancelWeChatQrBindAuthorize()
    }

    override fun cancelWeChatQrChangeAuthorize() {
        weChatCoreImpl.cancelWeChatQrChangeAuthorize()
    }

    override fun cancelWeChatQrCheckAuthorize() {
        weChatCoreImpl.cancelWeChatQrCheckAuthorize()

    }

    override fun cancelWeChatQrLoginAuthorize() {
        weChatCoreImpl.cancelWeChatQrLoginAuthorize()
    }


    override fun load(application: Application, wxAppId: String) {
        weChatCoreImpl.load(application, wxAppId)
    }


    override fun lunchMiniProgram(miniProgramId: String, path: String, miniProgramType: Int) {
        weChatCoreImpl.lunchMiniProgram(miniProgramId, path, miniProgramType)
    }

    override fun onAuthorizeEnd(authorizer: Authorizer<*, *>) {
        weChatCoreImpl.onAuthorizeEnd(authorizer)
    }

    override fun onWeChatSdkResp(errCode: Int, code: String?, state: String?) {
        weChatCoreImpl.onWeChatSdkResp(errCode, code, state)
    }


    /**
     * This is one of two starts gated by the compliance dialog.
     */
    override fun startWeChatAuthorize(callback: OperationCallBack<String>) {
        onIntentThirdApp {
            weChatCoreImpl.startWeChatAuthorize(callback)
        }

    }

    override fun startWeChatBindAuthorize(callback: OperationCallBack<String>) {
        onIntentThirdApp {
            weChatCoreImpl.startWeChatBindAuthorize(callback)
        }
    }

    /**
     * Unlike the two gated starts above, this and the remaining authorize calls skip
     * onIntentThirdApp and forward straight to the delegate.
     */
    override fun startWeChatBindAuthorizeWithOutLogin(callback: OperationCallBack<String>) {
        weChatCoreImpl.startWeChatBindAuthorizeWithOutLogin(callback)
    }

    override fun startWeChatChangeAuthorize(callback: OperationCallBack<String>) {
        weChatCoreImpl.startWeChatChangeAuthorize(callback)
    }

    override fun startWeChatCheckAuthorize(callback: OperationCallBack<Boolean>) {
        weChatCoreImpl.startWeChatCheckAuthorize(callback)
    }

    override fun startWeChatQrBindAuthorize(callback: WeChatQrCodeCallBack<String>) {
        weChatCoreImpl.startWeChatQrBindAuthorize(callback)
    }

    override fun startWeChatQrBindWithOutLoginAuthorize(callback: WeChatQrCodeCallBack<String>) {
        weChatCoreImpl.startWeChatQrBindWithOutLoginAuthorize(callback)
    }

    override fun startWeChatQrChangeAuthorize(callback: WeChatQrCodeCallBack<String>) {
        weChatCoreImpl.startWeChatQrChangeAuthorize(callback)
    }

    override fun startWeChatQrCheckAuthorize(callback: WeChatQrCodeCallBack<Boolean>) {
        weChatCoreImpl.startWeChatQrCheckAuthorize(callback)
    }

    override fun startWeChatQrLoginAuthorize(callback: WeChatQrCodeCallBack<String>) {
        weChatCoreImpl.startWeChatQrLoginAuthorize(callback)
    }

    override fun unLoad() {
        weChatCoreImpl.unLoad()
    }

    override fun unbindWeChat(callback: OperationCallBack<String>) {
        weChatCoreImpl.unbindWeChat(callback)
    }

    override fun wechatPackageName(): String {
        return weChatCoreImpl.wechatPackageName()
    }


}
