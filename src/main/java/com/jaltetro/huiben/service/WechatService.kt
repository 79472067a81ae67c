/*
 * Implements ShareService on top of WeChatHelper: it sets up the SDK, opens mini programs, shares
 * images, web pages and files, and shows the share dialog. Every share or mini-program call first
 * reads a switch from the HBComplianceThirdSwitchAD config asynchronously. When the switch is on,
 * the WeChat action runs only from the privacy dialog's callback; when it is off, it runs at once.
 * initWeChat passes WechatConfig.appId to the SDK and registers the nested WxCallbackHandler. That
 * handler forwards WeChat messages to deep-link handling and posts every response to EventBus.
 */
package com.jaltetro.huiben.service

import android.content.Context
import com.jaltetro.biz.wechat.WeChatHelper
import com.jaltetro.biz.wechat.wxapi.WxCallbackInterceptor
import com.jaltetro.huiben.ad.bean.ComplianceThirdSwitchAD
import com.jaltetro.huiben.service.sdk.DeepLinkHandler
import com.jaltetro.huiben.constant.WechatConfig
import com.jaltetro.huiben.service.jservice.AppEnvServiceProvider
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.service.jservice.ShareService
import com.jaltetro.huiben.util.AppInfo
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.lib.info.InfoEggUtil
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import org.greenrobot.eventbus.EventBus
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter

class WechatService : ShareService {
    /**
     * 查询小程序通知开关开关
     */
    private fun getComplianceThirdOpenMiniSwitch(result: (Boolean) -> Unit) {
        // If getAdConfigService() returns null, the ?. chain stops, result is never called and the
        // gated action does not run.
        getAdConfigService()
            ?.getAdBeanAsync("HBComplianceThirdSwitchAD", ComplianceThirdSwitchAD::class.java) {
                // A null bean counts as switched off, so the action then runs without the dialog.
                result(it?.openMiniNotifySwitch() ?: false)
            }
    }

    /**
     * 查询微信分享通知开关
     */
    private fun getComplianceThirdWechatShareSwitch(result: (Boolean) -> Unit) {
        getAdConfigService()
            ?.getAdBeanAsync("HBComplianceThirdSwitchAD", ComplianceThirdSwitchAD::class.java) {
                result(it?.wechatShareNotifySwitch() ?: false)
            }
    }

    /**
     * For example, openMiniNotifySwitch() true routes continueCallback through showPrivacyDialog,
     * and false calls it directly.
     */
    private fun miniCheckShowAgreeWechatGotoDialog(continueCallback: () -> Unit) {
        getComplianceThirdOpenMiniSwitch {
            if (it) {
                requestAgreeDialog(continueCallback)
            } else {
                continueCallback()
            }
        }
    }

    /**
     * Same gate as the mini-program one, but it reads wechatShareNotifySwitch() and is used by all
     * three share methods.
     */
    private fun shareCheckShowAgreeWechatGotoDialog(continueCallback: () -> Unit) {
        getComplianceThirdWechatShareSwitch {
            if (it) {
                requestAgreeDialog(continueCallback)
            } else {
                continueCallback()
            }
        }
    }

    private fun requestAgreeDialog(agreeCallback: () -> Unit) {
        // With no dialog service registered, agreeCallback is never called.
        DialogServiceProvider.getDialogService()?.showPrivacyDialog(agreeCallback)
    }

    // 小程序跳转
    override fun openMiniProgram(minProgramId: String, path: String, type: Int) {
        logging.Logger2.e("miniProgram---path : %s", path)
        miniCheckShowAgreeWechatGotoDialog {
            // The WeChat call runs inside the gate's callback, so it may happen later than
            // openMiniProgram returns.
            WeChatHelper.getInstance().openMiniProgram(minProgramId, path, type, AppInfo.productKey)
        }
    }

    /** Shows the share dialog (the /service/dialog/share route) over the given activity. */
    override fun showShareDialog(context: Context) {
        // A route result that is not a DialogFragment, or a context that is not a
        // FragmentActivity, leaves nothing shown.
        val dialog = ARouter.getInstance().build("/service/dialog/share").navigation(context) as? DialogFragment
        (context as? FragmentActivity)?.let { dialog?.show(it.supportFragmentManager, "dialog:share") }
    }

    override fun isShareSupported(): Boolean {
        // Support means only that WeChat is installed; the compliance switches are not consulted.
        return WeChatHelper.getInstance().isWeChatInstall()
    }

    override fun shareImage(fileSource: ByteArray, title: String?, desc: String?, scene: Int) {
        shareCheckShowAgreeWechatGotoDialog {
            WeChatHelper.getInstance().shareImage(fileSource, title, desc, scene)
        }
    }

    override fun shareWebPage(webUrl: String, webTitle: String?, webDesc: String?, thumbnail: ByteArray?, scene: Int) {
        shareCheckShowAgreeWechatGotoDialog {
            WeChatHelper.getInstance().shareWeb(webUrl, webTitle, webDesc, thumbnail, scene)
        }
    }

    override fun initWeChat(context: Context) {
        // appId is replaced by loginAppId only when the switch reports true and the environment is
        // not RELEASE.
        InfoEggUtil.eggSwitch(context) {
            if (it) {
                val env = AppEnvServiceProvider.get().getAppEnv()
                if (env != "RELEASE") {
                    ToastUtil.show("当前微信ID为线下环境的Id")
                    WechatConfig.appId = WechatConfig.loginAppId
                }
            }
        }

        // WechatConfig.appId is read here, so it includes the swap above only if eggSwitch has
        // already called back.
        WeChatHelper.getInstance().init(context.applicationContext, WechatConfig.appId)
        // Each call registers a new handler instance.
        WeChatHelper.getInstance().registerWxCallbackInterceptor(WxCallbackHandler())
    }

    override fun shareFile(
        context: Context,
        filePath: String,
        authorities: String,
        title: String?,
        desc: String?,
        scene: Int,
    ) {
        shareCheckShowAgreeWechatGotoDialog {
            WeChatHelper.getInstance().shareImage(context, filePath, authorities, title, desc, scene)
        }
    }

    /**
     * Receives WeChat requests and responses and reports whether each one was handled.
     */
    class WxCallbackHandler : WxCallbackInterceptor {

        override fun onReq(request: BaseReq?): Boolean {
            // A null request is reported as handled and nothing else is done.
            request ?: return true

            // 微信传来的 ShowMessageFromWX 请求
            if (request.type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && request is ShowMessageFromWX.Req) {
                // The message's messageExt string is passed on as the deep link.
                val link = request.message.messageExt
                // 将消息中的扩展信息交给深链接处理
                DeepLinkHandler.handleDeepLink(link)
            }

            // Every request is reported as handled, whether or not it was a COMMAND_SHOWMESSAGE_FROM_WX message.
            return true
        }

        override fun onResp(response: BaseResp?): Boolean {
            // The raw response is posted so that EventBus subscribers can react to any result
            // type.
            EventBus.getDefault().post(response)
            // Every response is passed on first. Only COMMAND_LAUNCH_WX_MINIPROGRAM is reported as
            // handled; any other type, or null, gives false.
            return response?.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM
        }
    }
}
