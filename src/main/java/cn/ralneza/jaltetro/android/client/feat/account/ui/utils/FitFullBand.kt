package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import android.app.Activity
import android.view.View

/**
 * Fits a landscape page into the screen: the window is filled with [color] behind the page and the
 * page keeps clear of the system bars.
 */
fun fitFullBand(activity: Activity, color: Int) {
    activity.window?.decorView?.setBackgroundColor(color)
    activity.findViewById<View>(android.R.id.content)?.fitsSystemWindows = true
}
