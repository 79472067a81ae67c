/*
 * Handles a tap on a push notification. If the app is already running, it forwards the JSON
 * payload in the "payload" extra to PushHelper and closes. Otherwise it launches the app first and
 * then does the same.
 */
package com.jaltetro.biz.push.impl.getui

import android.app.Activity
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.jaltetro.biz.push.PushHelper

/**
 * 处理个推消息点击
 */
class PushGeTuiDealActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A list of more than one activity is treated as the app already running.
        if (hasStartUp()) {
            dealPush()
            finish()
        } else {
            launchApp()
        }
    }

    /**
     * 处理推送消息逻辑
     */
    private fun dealPush() {
        try {
            val pushPayload = intent.getStringExtra("payload")
            var bean: PushGeTuiBean? = null
            if (pushPayload != null) {
                try {
                    // Malformed JSON leaves bean null, so nothing is forwarded, but the log line
                    // still runs.
                    bean = GsonUtils.fromJson(pushPayload, PushGeTuiBean::class.java)
                } catch (e: Exception) {
                    // 解析失败时忽略
                }
            }

            if (null != bean) {
                PushHelper.instance
                    .onCompanyNotificationIsClicked(bean)
            }
            LogUtils.i(">>>>  message: $bean")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun hasStartUp(): Boolean {
        return ActivityUtils.getActivityList().size > 1
    }

    private fun launchApp() {
        AppUtils.launchApp(AppUtils.getAppPackageName())
        // The payload is handled right after the launch request, without waiting for the launched
        // app to start.
        dealPush()
        finish()
    }
}
