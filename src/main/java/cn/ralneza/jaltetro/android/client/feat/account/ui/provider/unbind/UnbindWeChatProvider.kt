/*
 * View ids for the WeChat unbind screen: close button, unbind button and account name text.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface UnbindWeChatProvider: UIProvider {

    val navCloseButtonId: Int


    val unbindButtonId: Int

    val weChatNameTextViewId: Int
}
