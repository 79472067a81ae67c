/*
 * Fetches mini program info from the remote API inside checkOwnerAndBind, sending the typed result
 * to resultSucceed and any error to resultFailed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.miniprogram

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramInfoData

/**
 * @describe 获取小程序信息
 */
class MiniProgramInfoAuthorizer : Authorizer<String, MiniProgramInfoData>(AuthType.MiniProgramInfo) {

    override fun onAuthorize(data: String?) {
        checkOwnerAndBind {
            // The data argument is not passed here, so the request does not depend on the input.
            remoteApi.miniProgramInfo(::resultSucceed, ::resultFailed)
        }
    }
}
