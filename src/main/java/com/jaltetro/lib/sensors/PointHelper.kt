/*
 * Sends analytics events through the shared Sensors Data SDK instance. Every named method takes
 * the same path: it creates an empty JSONObject and runs the caller's lambda with that object as
 * receiver so the caller can put properties. It then passes the fixed event name from
 * StatisticEvent and the filled object to track. trackEvent does the same for any event name, and
 * track can be called directly with a prepared object. The object keeps no state between calls.
 */
package com.jaltetro.lib.sensors

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * 埋点帮助类
 * 已经提供了所有方法，如果你有其它字段，可以使用[trackEvent]方法
 */
object PointHelper {

    /**
     * Example: pageView { put(StatisticEvent.title, "Home") } sends $pageview with one property.
     * An exception thrown inside the lambda escapes before track runs, so nothing is sent.
     */
    fun pageView(body: JSONObject.() -> Unit) {
        val properties = JSONObject()
        body.invoke(properties)

        track(StatisticEvent.pageview, properties)
    }

    fun appStay(body: JSONObject.() -> Unit) {
        val properties = JSONObject()
        body.invoke(properties)

        track(StatisticEvent.AppStay, properties)
    }

    fun appViewScreen(body: JSONObject.() -> Unit) {
        val properties = JSONObject()
        body.invoke(properties)

        track(StatisticEvent.AppViewScreen, properties)
    }

    fun learnOut(body: JSONObject.() -> Unit) {
        val properties = JSONObject()
        body.invoke(properties)

        track(StatisticEvent.LearnOut, properties)
    }

    fun loadFinish(body: JSONObject.() -> Unit) {
        val properties = JSONObject()
        body.invoke(properties)

        track(StatisticEvent.LoadFinish, properties)
    }

    fun learnFinish(body: JSONObject.() -> Unit) {
        val properties = JSONObject()
        body.invoke(properties)

        track(StatisticEvent.LearnFinish, properties)
    }

    fun appClick(body: JSONObject.() -> Unit) {
        val properties = JSONObject()
        body.invoke(properties)

        track(StatisticEvent.AppClick, properties)
    }

    fun webClick(body: JSONObject.() -> Unit) {
        val properties = JSONObject()
        body.invoke(properties)

        track(StatisticEvent.WebClick, properties)
    }

    fun answerQuestion(body: JSONObject.() -> Unit) {
        val properties = JSONObject()
        body.invoke(properties)

        track(StatisticEvent.AnswerQuestion, properties)
    }

    fun upgradeReport(body: JSONObject.() -> Unit) {
        val properties = JSONObject()
        body.invoke(properties)

        track(StatisticEvent.UpgradeReport, properties)
    }


    /**
     * Use this for events without a dedicated method, such as StatisticEvent.UserLogin; the id is
     * passed through unchanged.
     */
    fun trackEvent(eventId: String, body: JSONObject.() -> Unit) {
        val properties = JSONObject()
        body.invoke(properties)

        track(eventId, properties)
    }

    /**
     * Forwards the name and properties exactly as given. Common properties such as those from
     * SensorParams.build are not merged in here.
     */
    fun track(eventId: String, attr: JSONObject) {
        SensorsDataAPI.sharedInstance()
            .track(eventId, attr)
    }

}
