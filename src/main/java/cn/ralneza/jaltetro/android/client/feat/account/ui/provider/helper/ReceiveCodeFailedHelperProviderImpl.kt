/*
 * Binds ReceiveCodeFailedHelperProvider to fixed resources: one layout, three view ids and a hex
 * text color, each worked out again by its getter on every read.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.helper

import android.graphics.Color
import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class ReceiveCodeFailedHelperProviderImpl : ReceiveCodeFailedHelperProvider {


    /**
     * R.layout.account_activity_receive_code_failed_helper
     */
    override fun getLayoutId(): Int {
            return R.layout.account_activity_receive_code_failed_helper
        }

    override val navCloseButtonId: Int
        get() {
            return R.id.iv_black
        }

    override val jumpViewId: Int
        get() {
            return R.id.tvClickJumpCheck
        }

    override val jumpViewParentId: Int
        get() {
            return R.id.linear3
        }

    override val clickTextColor: Int
        get() {
            // parseColor reads the six-digit form as fully opaque, giving 0xFFFF9045, and the
            // string is parsed again on each access.
            return Color.parseColor("#FF9045")
        }
}
