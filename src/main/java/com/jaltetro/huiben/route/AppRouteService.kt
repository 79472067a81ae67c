package com.jaltetro.huiben.route

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.ActivityTracker
import com.jaltetro.huiben.bean.GroupDataSourceEnum
import logging.Logger2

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

    /** The login page (/user/login). */
    fun openLogin() {
        ARouter.getInstance().build("/user/login").withString("reffer", "开发面板").navigation()
    }

    /** The QR-code login dialog (/user/qrdialog) over the screen on top. */
    fun openQrCode() {
        val activity = ActivityTracker.topActivity as? FragmentActivity ?: return
        val dialog = ARouter.getInstance().build("/user/qrdialog").navigation() as? DialogFragment ?: return
        dialog.show(activity.supportFragmentManager, "dialog:qrCode")
    }

    // The developer panel's buttons for screens that this version of the app has not (phone verification, card,
    // article, bought list, reader) only say so in the log.
    fun openVerification() = noScreen("verification")

    fun openCard(cardId: String, title: String) = noScreen("card $cardId $title")

    fun openArticle() = noScreen("article")

    fun openBoughtList() = noScreen("bought list")

    fun openReader() = noScreen("reader")

    private fun noScreen(name: String) {
        Logger2.w("AppRouteService: no $name screen in this version")
    }
}
