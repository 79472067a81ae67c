/*
 * Picks the IAliUiAdapter for the one-key page from a function string and an orientation flag,
 * letting an optional outside factory override the built-in choice.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter

/**
 * 一键登录自定义UI 工厂
 */
object UiAdapterFactory {

    /**
     * When this is set and returns a non-null adapter, that adapter is used and the built-in
     * mapping is skipped.
     */
    var adapterFactory: IUiAdapterFactory? = null

    const val LAND_SCAPE = "landscape"
    const val FUNCTION_BIND = "bind"
    const val FUNCTION_LOGIN = "login"


    fun createUIAdapter(function: String, land: Boolean): IAliUiAdapter {
        adapterFactory?.createUIAdapter(function, land)?.run {
            return this
        }
        // land selects a landscape variant. Unknown function strings fall back to the login
        // adapter, so ("bind", false) gives OneKeyBindUIAdapter and ("x", true) gives
        // OneKeyLoginLandUIAdapter.
        return if (land) {
            if (function == FUNCTION_LOGIN) {
                OneKeyLoginLandUIAdapter()
            } else if (function == FUNCTION_BIND) {
                OneKeyBindLandUIAdapter()
            } else {
                OneKeyLoginLandUIAdapter()
            }
        } else {
            if (function == FUNCTION_LOGIN) {
                OneKeyLoginUIAdapter()
            } else if (function == FUNCTION_BIND) {
                OneKeyBindUIAdapter()
            } else {
                OneKeyLoginUIAdapter()
            }
        }
    }
}
