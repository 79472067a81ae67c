package com.jaltetro.huiben.route

import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.bean.GroupDataSourceEnum

/**
 * App screens opened by path (deep links, the age-division flow): home (/home/content), a web page
 * (/web/common_webview) and a book group (/home/bookGroup), through ARouter.
 */
class AppRouteService {

    fun openHome() {
        ARouter.getInstance().build("/home/content").navigation()
    }

    /** Leaves the current flow for the home screen. */
    fun leave() = openHome()

    fun openWebView(title: String, url: String) {
        ARouter.getInstance().build(RouteNavigator.WEB_PAGE)
            .withString("title", title)
            .withString("url", url)
            .navigation()
    }

    /** Opens the book group [groupId]; [referrer] is the link that led here, [h5Source] its web source. */
    fun openBookGroup(groupId: String, referrer: String, isFromH5: Boolean, h5Source: String) {
        ARouter.getInstance().build("/home/bookGroup")
            .withString("groupId", groupId)
            .withBoolean("isFromH5", isFromH5)
            .withString("h5Source", h5Source)
            .withSerializable("sourceEnum", GroupDataSourceEnum.BOOK_GROUP)
            .withString("referrer", referrer)
            .navigation()
    }
}
