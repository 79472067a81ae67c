/*
 * Supplies a screen's close-button id, a jump view and its parent container, and the color int for
 * the jump text, on top of UIProvider's layout id.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.helper

import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface ReceiveCodeFailedHelperProvider : UIProvider {

    /**
     * 关闭按钮
     */
    @get:IdRes
    val navCloseButtonId: Int

    /**
     * 跳转视图
     */
    @get:IdRes
    val jumpViewId: Int

    @get:IdRes
    val jumpViewParentId: Int

    /**
     * 跳转字色值
     */
    @get:ColorInt
    val clickTextColor: Int
}
