/*
 * Exchanges an HTTP request model for service authorization by sending a GET on its path through
 * the remote API, then reporting the outcome through resultSucceed or resultFailed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.model

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.HttpRequestModel

/**
 * 实现模型GET换取服务授权
 */
class ModelGetAuthorizer : Authorizer<HttpRequestModel, Boolean>(AuthType.ModelGet) {
    override fun onAuthorize(data: HttpRequestModel?) {
        // A null model fails at once with code 10001, and no request is sent.
        if (data == null) {
            resultFailed(
                error = OperationError(10001, "data is null")
            )
            return
        }
        getRemoteApi().modelGet(
            path = data.path,
            onSucceed = { resultSucceed(it) },
            onFailed = { resultFailed(it) }
        )
    }
}
