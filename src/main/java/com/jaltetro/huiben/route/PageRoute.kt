package com.jaltetro.huiben.route

import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.ActivityHolder
import com.jaltetro.huiben.service.jservice.getExtraService

/**
 * The user part's pages that the settings page opens: contact us (its route), and the read settings
 * and VIP activation pages through the user part's ExtraService, from the current activity.
 */
open class PageRoute {

    open fun openContactUs() {
        ARouter.getInstance().build("/user/contactus").navigation(ActivityHolder.instance.currentActivity())
    }

    open fun openReadSetting() {
        val activity = ActivityHolder.instance.currentActivity() ?: return
        getExtraService()?.openReadSettings(activity)
    }

    open fun openUnActivateVip() {
        val activity = ActivityHolder.instance.currentActivity() ?: return
        getExtraService()?.openActivateVip(activity)
    }
}
