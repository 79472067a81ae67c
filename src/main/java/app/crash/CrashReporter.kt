/*
 * Sets up Bugly crash reporting and passes the user id and a test crash through to it.
 */
package app.crash

import android.content.Context
import com.tencent.bugly.crashreport.CrashReport

object CrashReporter {
    fun init(context: Context, buglyAppId: String, channel: String, version: String, packageName: String, deviceModel: String, isDebug: Boolean, deviceId: String?) {
        // Both the strategy and the initialisation use the application context rather than the one
        // passed in.
        val strategy = CrashReport.UserStrategy(context.applicationContext)
        strategy.appChannel = channel
        strategy.appVersion = version
        strategy.appPackageName = packageName
        // Device id and model are set only when non-empty or non-blank; otherwise the strategy is
        // left as it was.
        if (!deviceId.isNullOrEmpty()) strategy.deviceID = deviceId
        if (deviceModel.isNotBlank()) strategy.deviceModel = deviceModel
        CrashReport.initCrashReport(context.applicationContext, buglyAppId, isDebug, strategy)
    }

    fun setUserId(uid: String) {
        CrashReport.setUserId(uid)
    }

    fun testCrash() {
        CrashReport.testJavaCrash()
    }
}
