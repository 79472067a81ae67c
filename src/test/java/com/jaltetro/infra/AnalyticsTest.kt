/*
 * Checks the two telemetry paths through their SDKs. Events sent by StatisticHelper must reach the
 * Sensors SDK with their properties and with the super properties set at init. A user id given to
 * CrashReporter after init must be readable back through Bugly's CrashReport.
 */
package com.jaltetro.infra

import com.jaltetro.huiben.StubServerProcess
import app.crash.CrashReporter
import com.jaltetro.biz.statisitic.StatisticHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.bugly.crashreport.CrashReport
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Analytics events go through the Sensors SDK (upload off: its server is the local stand-in); crashes through Bugly. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    @Test
    fun eventsReachTheAnalyticsSdkWithTheAppsSuperProperties() {
        val base = StubServerProcess.start()
        // isAgree true lets init go ahead, and trackEvent false is passed as given.
        StatisticHelper.initSensors("$base/sa", isAgree = true, trackEvent = false)
        val tracked = mutableMapOf<String, JSONObject>()
        // The callback keeps each event's properties under its name, and returning true lets the
        // event continue through the SDK.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack { name, props -> tracked[name] = props; true }
        StatisticHelper.trackEvent("UpgradeReport", JSONObject().put("custom_state", "收到通知"))
        // The event reaches the callback asynchronously, so the test polls while idling the main
        // looper.
        awaitMain { tracked.containsKey("UpgradeReport") }
        assertEquals("收到通知", tracked["UpgradeReport"]!!.getString("custom_state"))
        assertTrue(SensorsDataAPI.sharedInstance().superProperties.has("phone_device_id"))
    }

    @Test
    fun crashReportsCarryTheUser() {
        val app = RuntimeEnvironment.getApplication()
        CrashReporter.init(app, "bugly-app", "ralneza", "1.0", app.packageName, "robolectric", true, "uuid=1")
        // setUserId must come after init, and the next line reads the value back from Bugly
        // directly.
        CrashReporter.setUserId("42")
        assertEquals("42", CrashReport.getUserId())
    }
}
