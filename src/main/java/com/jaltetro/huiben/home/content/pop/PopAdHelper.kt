/*
 * Pop step type with a static showAd entry taking a helper and an ad.
 */
package com.jaltetro.huiben.home.content.pop

import com.jaltetro.huiben.bean.WxH5AdBean

class PopAdHelper : PopStep {
    companion object {
        @JvmStatic
        fun showAd(helper: PopAdHelper, ad: WxH5AdBean) {

        }
    }
}
