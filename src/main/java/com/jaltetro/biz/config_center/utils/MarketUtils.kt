package com.jaltetro.biz.config_center.utils

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.Utils

/**
 * Opens the app's page in an app store.
 */
object MarketUtils {

    /**
     * The market link for packageName, or null when no installed app can open it.
     */
    fun getAppStoreIntent(packageName: String): Intent? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        val handlers = Utils.getApp().packageManager.queryIntentActivities(intent, 0)
        return if (handlers.isEmpty()) null else intent
    }
}
