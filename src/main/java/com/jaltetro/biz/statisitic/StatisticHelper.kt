/*
 * Wraps the Sensors Analytics SDK in one object. initSensors must run first, and only after
 * privacy consent, to start the SDK and register shared properties. After that, the other methods
 * pass event tracking, timers, user login and super-property changes straight to the SDK's shared
 * instance. getOaid stands apart: it reads the device id on a main-thread coroutine scope that is
 * kept in mScope and reused while it stays active.
 */
package com.jaltetro.biz.statisitic

import android.content.Context
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.lib.info.InfoDeviceUtil
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger2
import org.json.JSONObject

object StatisticHelper {
    private var mScope: CoroutineScope? = null

    fun initSensors(
        serverUrl: String,
        isAgree: Boolean,
        enableLog: Boolean = false,
        trackEvent: Boolean = true,
        initJson: JSONObject? = null
    ) {
        // Without consent the SDK is never started and no properties are registered.
        if(!isAgree) {
            Logger2.log("未同意用户隐私协议，不进行初始化")
            return
        }
        //初始化SDK
        val saConfigOptions = SAConfigOptions(serverUrl).setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_END)
            .enableLog(enableLog)
        // Only the app-end event is tracked automatically; install and start events are sent by
        // hand below, when trackEvent is true.
        SensorsDataAPI.startWithConfigOptions(Utils.getApp(), saConfigOptions)
        //打开log调试模式
        SensorsDataAPI.sharedInstance().enableLog(enableLog)
        // A given initJson is changed in place, so the caller's object also gains any defaults
        // added below.
        var addProp = initJson
        if(addProp == null) {
            addProp = JSONObject()
        }
        // When the key is absent, phone_device_id is filled with a JSON-encoded object string that
        // holds an oaid field.
        if(!addProp.has("phone_device_id") || addProp.opt("phone_device_id") == null) {
            Logger2.log("initSensors  >>>  phone_device_id is null  请初始化phone_device_id")
            addProp.put("phone_device_id", JSONObject().apply {
                put("oaid", "")
            }.toString())
        }
        if(!addProp.has("abi")) {
            // The ABI list is stored as a Gson JSON array string; for example, a list of two ABIs
            // becomes a two-element array.
            addProp.put("abi", GsonUtils.toJson(DeviceUtils.getABIs()))
        }
        // These are registered before the install and start events go out, so those events carry
        // the same properties both as super properties and as their own.
        registerSuperProperties(addProp)
        if(trackEvent) {
            trackAppInstall(addProp)
            trackAppStart(addProp)
        }
    }

    fun setLogEnabled(isEnabled : Boolean) {
        SensorsDataAPI.sharedInstance().enableLog(isEnabled)
    }

    fun trackEvent(eventId:String, properties: JSONObject? = null) {
        SensorsDataAPI.sharedInstance().track(eventId, properties)
    }

    fun setUserId(userId:String) {
        // Login is paired with a uid super property; clearUserId removes the property and then
        // logs out.
        SensorsDataAPI.sharedInstance().login(userId)
        SensorsDataAPI.sharedInstance().registerSuperProperties(JSONObject().apply {
            put("uid",userId)
        })
    }

    fun setUserTag(context: Context, tag:JSONObject) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(tag)
    }

    fun clearUserId() {
        SensorsDataAPI.sharedInstance().unregisterSuperProperty("uid")
        SensorsDataAPI.sharedInstance().logout()
    }

    fun clearUserTag(context: Context) {
        SensorsDataAPI.sharedInstance().clearSuperProperties();
    }

    fun pageTimerStart(pageName:String) {
        // Timers are keyed by name alone, so the matching end call must pass the same string, and
        // page and event timers share one set of names.
        SensorsDataAPI.sharedInstance().trackTimerStart(pageName)
    }

    fun pageTimerEnd(pageName: String, properties: JSONObject? = null) {
        SensorsDataAPI.sharedInstance().trackTimerEnd(pageName, properties)
    }

    fun eventTimerStart(eventId: String) {
        SensorsDataAPI.sharedInstance().trackTimerStart(eventId)
    }

    fun eventTimerEnd(eventId: String, properties: JSONObject? = null) {
        SensorsDataAPI.sharedInstance().trackTimerEnd(eventId, properties)
    }

    fun unregisterSuperProperty(superPropertyName:String) {
        SensorsDataAPI.sharedInstance().unregisterSuperProperty(superPropertyName)
    }

    fun registerSuperProperties(properties: JSONObject?) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
    }

    fun trackAppInstall(properties: JSONObject?) {
        SensorsDataAPI.sharedInstance().trackAppInstall(properties)
    }

    fun trackAppStart(properties: JSONObject?) {
        // Sent as an ordinary tracked event named $AppStart rather than through a dedicated SDK
        // method.
        trackEvent("\$AppStart", properties)
    }

    fun handleSchemeUrl(url: String) {
        // Intentionally does nothing.
    }

    fun getOaid(callback: ((String?) -> Unit)) {
        // Creates a fresh MainScope when there is none or the last one is no longer active;
        // otherwise the existing scope is reused.
        if (mScope == null || !mScope!!.isActive) {
            mScope = MainScope()
        }
        mScope?.launch {
            val imeiOaid = InfoDeviceUtil.getDeviceId()
            // The callback runs on the main thread and gets the text after the first '=' when the
            // id starts with oaid=; for example, oaid=ab12 gives ab12, and any other form gives
            // null.
            if (imeiOaid.startsWith("oaid=")) {
                val oaid = imeiOaid.substringAfter("=")
                callback.invoke(oaid)
            } else {
                callback.invoke(null)
            }
        }
    }
}
