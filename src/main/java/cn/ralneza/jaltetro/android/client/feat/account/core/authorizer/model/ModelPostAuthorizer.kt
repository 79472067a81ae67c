/*
 * Exchanges an HTTP request model for service authorization by POSTing its path and params through
 * the remote API, then passing the API's success value or error straight to resultSucceed or
 * resultFailed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.model

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.HttpRequestModel

/**
 * 实现模型POST换取服务授权
 */
class ModelPostAuthorizer : Authorizer<HttpRequestModel, Boolean>(AuthType.ModelPost) {
    override fun onAuthorize(data: HttpRequestModel?) {
        // Without a model there is nothing to send, so it fails with code 10001 and returns.
        if (data == null) {
            resultFailed(
                error = OperationError(10001, "data is null")
            )
            return
        }
        getRemoteApi().modelPost(
            path = data.path,
            params = data.params,
            onSucceed = { resultSucceed(it) },
            onFailed = { resultFailed(it) }
        )
    }
}
