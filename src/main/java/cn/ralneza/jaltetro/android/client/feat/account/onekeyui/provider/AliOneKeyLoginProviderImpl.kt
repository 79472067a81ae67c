/*
 * Implements AliLoginProvider by returning the fixed layout resource id
 * LayoutIds.ALI_ONE_KEY_LOGIN, holding no state.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.provider

import resources.LayoutIds
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.AliLoginProvider

class AliOneKeyLoginProviderImpl : AliLoginProvider {

    override fun getLayoutId(): Int {
        return LayoutIds.ALI_ONE_KEY_LOGIN
    }
}
