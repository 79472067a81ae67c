/*
 * Declares the IDs of a close button, an authorization button and a scan-code button, alongside
 * the inherited layout.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account

import androidx.annotation.IdRes
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface ChangeWechatProvider : UIProvider {

    @IdRes
    fun getNavCloseButtonId(): Int

    @IdRes
    fun getWeChatAuthButtonId(): Int

    @IdRes
    fun getWeChatScanCodeButtonId(): Int
}
