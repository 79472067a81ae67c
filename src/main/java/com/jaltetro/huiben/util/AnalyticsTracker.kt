package com.jaltetro.huiben.util

import com.jaltetro.lib.sensors.PointHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.jaltetro.lib.sensors.StatisticEvent
import org.json.JSONObject

/**
 * The app's analytics events, sent to Sensors through [PointHelper]; each block fills the event's
 * properties.
 */
object AnalyticsTracker {

    val instance: AnalyticsTracker
        get() = this

    fun appClick(body: JSONObject.() -> Unit) = PointHelper.appClick(body)

    fun trackAppClick(body: JSONObject.() -> Unit) = PointHelper.appClick(body)

    fun appViewScreen(body: JSONObject.() -> Unit) = PointHelper.appViewScreen(body)

    fun trackAppViewScreen(body: JSONObject.() -> Unit) = PointHelper.appViewScreen(body)

    fun appStay(body: JSONObject.() -> Unit) = PointHelper.appStay(body)

    fun learnFinish(body: JSONObject.() -> Unit) = PointHelper.learnFinish(body)

    fun learnOut(body: JSONObject.() -> Unit) = PointHelper.learnOut(body)

    fun loadFinish(body: JSONObject.() -> Unit) = PointHelper.loadFinish(body)

    /** The hot-fix (patch) upgrade report, sent as the UpgradeReport event. */
    fun hotfixUpgradeReport(body: JSONObject.() -> Unit) = PointHelper.upgradeReport(body)

    /** Sends whether this is the user's first login with every later event ("是"/"否"). */
    fun setFirstLogin(firstLogin: Boolean) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(JSONObject().put(StatisticEvent.first_login, if (firstLogin) "是" else "否"))
    }
}
