/*
 * Declares the internal one-key operations: a load and unLoad pair taking the Application and
 * AccountConfig, a bind request, a login with a token string and an environment check by int type,
 * each answering through an OperationCallBack, plus a carrier-name lookup and an onAuthorizeEnd
 * hook that receives a finished Authorizer.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekey

import android.app.Application
import android.content.Context

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.OneKeyEnvData
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountConfig
import cn.ralneza.jaltetro.android.client.feat.account.onekey.bean.AliOneKeyBindRequestData

internal interface IOneKeyCore {
    fun load(application: Application, config: AccountConfig)
    fun unLoad()
    fun startAliOneKeyBind(token: AliOneKeyBindRequestData, callback: OperationCallBack<String>)

    fun startAliOneKeyLogin(token: String, callback: OperationCallBack<String>)

    fun checkAliEvn(type: Int, callback: OperationCallBack<OneKeyEnvData>)
    fun getCurrentCarrierName(context: Context): String?

    fun onAuthorizeEnd(authorizer: Authorizer<*, *>)
}
