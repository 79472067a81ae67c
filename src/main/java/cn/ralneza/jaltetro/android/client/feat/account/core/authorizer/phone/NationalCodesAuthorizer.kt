/*
 * Fetches the national-code list from the remote API and hands it, or the failure, to the
 * Authorizer's result callbacks.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.NationalCodeInfo

class NationalCodesAuthorizer : Authorizer<String, List<NationalCodeInfo>>(AuthType.NationalCode) {

    override fun onAuthorize(data: String?) {
        checkOwnerAndBind {
            // On success the list goes straight to resultSucceed; on failure the error goes to
            // resultFailed unchanged.
            remoteApi.requestNationalCode(
                { resultSucceed(it) },
                { resultFailed(it) }
            )
        }
    }

}
