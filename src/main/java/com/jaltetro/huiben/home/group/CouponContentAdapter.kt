/*
 * On attach, reports a screen-view analytics event with a fixed screen name and the activity
 * title, or an empty string if it is null; the other hooks do nothing.
 */
package com.jaltetro.huiben.home.group

import com.jaltetro.huiben.util.AnalyseUtil

class CouponContentAdapter: BookGroupPresenter {
    override fun attach(ac: BookGroupActivity) {
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "用券专区")
            put("\$title", ac.title ?: "")
        }
    }

    override fun detach() {
    }

    override fun onDestroy() {
    }
}
