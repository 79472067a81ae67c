/*
 * Requests the CMS gray status for a mini program from the remote API and sends the result through
 * the base class's succeed or failed handler.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.miniprogram

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer

/**
 * @describe 使用小程序授权CMS灰度状态
 */
class MiniProgramGrayAuthorizer : Authorizer<String, Int>(AuthType.MiniProgramGray) {

    override fun onAuthorize(data: String?) {
        checkOwnerAndBind {
            // A null input is sent as an empty string; the request is still made.
            remoteApi.getCmsGray(data ?: "", ::resultSucceed, ::resultFailed)
        }
    }
}
