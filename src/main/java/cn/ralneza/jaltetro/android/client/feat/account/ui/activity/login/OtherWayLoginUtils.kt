/*
 * Toggles login-option views. The optional root shows when either option is allowed, and the
 * WeChat views and the Hw view each become VISIBLE or GONE according to their own flag.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login

import android.view.View

object  OtherWayLoginUtils {

    fun showOtherWayLogin(showWeChat : Boolean, weChatViews: MutableList<View?>,showHuaWei : Boolean, huaWeiView: View?,root : View?) {

        // Any null view, including a null root, is skipped through the safe calls.
        if (!showHuaWei && !showWeChat) {
            root?.visibility = View.GONE
        } else {
            root?.visibility = View.VISIBLE
        }
        if (showWeChat) {
            weChatViews.forEach { view -> view?.visibility = View.VISIBLE }
        } else {
            weChatViews.forEach { view -> view?.visibility = View.GONE }
        }
        if (showHuaWei) {
            huaWeiView?.visibility = View.VISIBLE
        } else {
            huaWeiView?.visibility = View.GONE
        }
    }


}
