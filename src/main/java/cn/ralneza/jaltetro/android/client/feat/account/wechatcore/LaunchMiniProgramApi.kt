package cn.ralneza.jaltetro.android.client.feat.account.wechatcore

import android.app.Application

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Opens a WeChat mini program through the WeChat SDK, with the app id given to WeChatCoreImpl.load.
 */
class LaunchMiniProgramApi(private val application: Application) {

    fun launch(miniProgramId: String, path: String, miniProgramType: Int) {
        val api = WXAPIFactory.createWXAPI(application, WeChatCoreImpl.wxAppId)
        val req = WXLaunchMiniProgram.Req().apply {
            userName = miniProgramId
            this.path = path
            this.miniprogramType = miniProgramType
        }
        api.sendReq(req)
    }
}
