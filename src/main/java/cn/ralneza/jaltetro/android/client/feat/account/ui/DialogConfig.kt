/*
 * Holds replaceable global UI hooks: an optional loading-dialog callback that takes a Boolean, and
 * the authorization prompt provider, which defaults to AuthorizationPromptDialogProviderImpl.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.privacy.AuthorizationPromptDialogProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.privacy.IAuthorizationPromptDialogProvider

object DialogConfig {

    var loadingDialog: ((Boolean) -> Unit)? = null

    /**
     * 用户协议授权提示弹窗配置实现
     */
    var accountAuthorPromptDialogProvider: IAuthorizationPromptDialogProvider = AuthorizationPromptDialogProviderImpl()

}
