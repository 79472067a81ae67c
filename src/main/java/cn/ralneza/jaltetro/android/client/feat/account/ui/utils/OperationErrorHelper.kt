/*
 * Sends an OperationError that requires account binding to the matching bind screen after running
 * forceBindCallback first. When no binding is required, it runs notForceBindCallback instead.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import androidx.fragment.app.FragmentActivity
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import org.json.JSONObject

fun OperationError.forceBind(
    activity: FragmentActivity,
    configuration: AccountConfiguration,
    credentialType: CredentialType = CredentialType.WeChat,
    forceBindCallback: () -> Unit,
    notForceBindCallback: () -> Unit,
) {
    // The isForceBindWechat check comes first, so it wins if both checks are true. This branch
    // sets the credential to Phone whatever credentialType is passed.
    if (this.isForceBindWechat()) {
        forceBindCallback.invoke()
        AccountManager.me.currentMyCredential = CredentialType.Phone
        // message must parse as a JSON object or the constructor throws. A missing bizToken yields
        // an empty string, which is still stored and passed on.
        val bizToken = JSONObject(message).optString("bizToken").apply {
            UserInfoProviderProtocol.bizToken = this
        }
        AccountManager.me.showWeChatBindActivity(
            activity,
            configuration,
            bizToken,
            AccountManager.me.originResultCallBack
        )
    } else if (this.isForceBindPhone()) {
        forceBindCallback.invoke()
        AccountManager.me.currentMyCredential = credentialType
        val bizToken = JSONObject(message).optString("bizToken").apply {
            UserInfoProviderProtocol.bizToken = this
        }
        AccountManager.me.showPhoneBindActivity(
            activity,
            configuration,
            bizToken,
            AccountManager.me.originResultCallBack
        )
    } else {
        notForceBindCallback.invoke()
    }
}
