/*
 * Reports analytics events. Most methods build a HashMap<String, String> from a builder lambda and
 * pass it, with a fixed event name, to AnalyticsUtils.trackEvent. The WithIds variants, trackEvent
 * and registerUserTags call SensorsDataAPI directly so that JSONArray values can be sent. The one
 * piece of shared state is userTags, which only grows; each registerUserTags call registers the
 * whole set again. Several names just forward to another method.
 */
package com.jaltetro.huiben.util

import com.jaltetro.lib.sensors.SensorsHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import org.json.JSONArray
import org.json.JSONObject

/**
 * 数据上报相关的工具类
 */
object AnalyseUtil {

    /**
     * Never cleared here. getUserTags hands out this same mutable set, so changes made by callers
     * are sent at the next registration.
     */
    private val userTags = HashSet<String>()
    fun getUserTags(): HashSet<String> {
        return userTags
    }

    /**
     * Null and unknown codes both give "" after logging the raw value: "VIP" or null gives "",
     * while "RANK" gives 排行榜card.
     */
    fun getCardTypeName(cardType: String?): String {
        return when (cardType) {
            "DF" -> "等分card"
            "HB" -> "绘本card"
            "YY" -> "运营card"
            "RANK" -> "排行榜card"
            else -> {
                "".also {
                    Logger2.i("不识别的绘本card类型，cardType = $cardType")
                }
            }
        }
    }

    fun appClick(
        screenName: String,
        elementName: String,
        body: (HashMap<String, String>.() -> Unit) = {}
    ) {
        // The backslash keeps $ literal, so the event is named $AppClick. body runs after the
        // puts, so it can overwrite either key; the default body sends only those two.
        AnalyticsUtils.trackEvent("\$AppClick", hashMapOf<String, String>().apply {
            put("\$screen_name", screenName)
            put("\$element_name", elementName)
            body()
        })
    }

    fun appViewScreen(pageName: String, body: (HashMap<String, String>.() -> Unit) = {}) {
        AnalyticsUtils.trackEvent("\$AppViewScreen", hashMapOf<String, String>().apply {
            put("\$screen_name", pageName)
            body()
        })
    }

    /**
     * The form the screens call: they put $screen_name themselves (see trackAppViewScreen).
     */
    fun appViewScreen(body: (HashMap<String, String>.() -> Unit)) = trackAppViewScreen(body)

    /**
     * The form the screens call: they put $screen_name and $element_name themselves.
     */
    fun appClick(body: (HashMap<String, String>.() -> Unit)) = trackAppClick(body)

    /** The form the screens call with the id lists apart (see trackAppStayWithIds). */
    fun appStay(
        keyMap: (HashMap<String, String>.() -> Unit),
        idList: (HashMap<String, JSONArray>.() -> Unit)
    ) = trackAppStayWithIds(keyMap, idList)

    /** The object under the name some callers reach it by (`AnalyseUtil.instance.trackAppClick`). */
    val instance: AnalyseUtil
        get() = this

    fun trackAppViewScreen(body: ((HashMap<String, String>).() -> Unit)) {
        AnalyticsUtils.trackEvent("\$AppViewScreen", hashMapOf<String, String>().apply {
            body()
        })
    }

    fun trackAppViewScreenWithIds(
        keyMap: (HashMap<String, String>.() -> Unit),
        idList: (HashMap<String, JSONArray>.() -> Unit)
    ) {
        val params = hashMapOf<String, String>().apply {
            keyMap()
        }
        // String params go in first and the arrays after, so an id key equal to a keyMap key wins:
        // keyMap ids="x" and idList ids=[1,2] sends [1,2].
        val jsonObject = JSONObject(params)
        val longAttr = hashMapOf<String, JSONArray>().apply {
            idList()
        }
        longAttr.forEach {
            jsonObject.putOpt(it.key, it.value)
        }
        // Goes straight to the SDK instead of AnalyticsUtils.trackEvent, which the String-only
        // methods here use.
        SensorsDataAPI.sharedInstance().track("\$AppViewScreen", jsonObject)
    }

    fun trackAppClick(body: ((HashMap<String, String>).() -> Unit)) {
        AnalyticsUtils.trackEvent("\$AppClick", hashMapOf<String, String>().apply {
            body()
        })
    }

    fun trackAppStay(body: (HashMap<String, String>.() -> Unit)) {
        // AppStay has no $ prefix, and trackAppStayWithIds sends the same name, so both forms
        // report one event.
        AnalyticsUtils.trackEvent("AppStay", hashMapOf<String, String>().apply {
            body()
        })
    }

    fun trackAppStayWithIds(
        keyMap: (HashMap<String, String>.() -> Unit),
        idList: (HashMap<String, JSONArray>.() -> Unit)
    ) {
        val params = hashMapOf<String, String>().apply {
            keyMap()
        }
        val jsonObject = JSONObject(params)
        val longAttr = hashMapOf<String, JSONArray>().apply {
            idList()
        }
        longAttr.forEach {
            jsonObject.putOpt(it.key, it.value)
        }
        SensorsDataAPI.sharedInstance().track("AppStay", jsonObject)
    }

    fun trackUpgradeReport(body: (HashMap<String, String>.() -> Unit)) {
        AnalyticsUtils.trackEvent("UpgradeReport", hashMapOf<String, String>().apply {
            body()
        })
    }

    fun userLogin(uid: String, isFirstLogin: Boolean, fromType: String) {
        // Login runs in a coroutine from a new MainScope, so this returns before it finishes;
        // first_login is sent as 是 or 否, not a boolean.
        MainScope().launch {
            SensorsHelper.login(uid, 2000L) {
                put("first_login", if (isFirstLogin) "是" else "否")
                put("business_type", fromType)
            }
        }
    }

    fun registerUserTags(body: HashSet<String>.() -> Unit) {
        val newTags = hashSetOf<String>().apply {
            body()
        }
        // Duplicates collapse in the set. Empty strings are stored but skipped when reporting:
        // registering {"a", ""} then {"b"} sends ["a","b"] in HashSet order.
        userTags.addAll(newTags)
        // 上报累计的全部非空标签
        val userTag = JSONArray()
        userTags.forEach {
            if (it.isNotEmpty()) {
                userTag.put(it)
            }
        }
        val properties = JSONObject()
        properties.putOpt("user_pub_tag", userTag)
        // This replaces the earlier user_pub_tag value, which is why the array carries every
        // accumulated tag, not only the new ones.
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
    }

    fun trackPageView(body: ((HashMap<String, String>).() -> Unit)) {
        AnalyticsUtils.trackEvent("\$pageview", hashMapOf<String, String>().apply {
            body()
        })
    }

    //回答问题
    fun trackAnswerQuestion(body: ((HashMap<String, String>).() -> Unit)) {
        AnalyticsUtils.trackEvent("AnswerQuestion", hashMapOf<String, String>().apply {
            body()
        })
    }

    fun trackLearnFinish(body: ((HashMap<String, String>).() -> Unit)) {
        AnalyticsUtils.trackEvent("LearnFinish", hashMapOf<String, String>().apply {
            body()
        })
    }

    fun trackLearnOut(body: ((HashMap<String, String>).() -> Unit)) {
        AnalyticsUtils.trackEvent("LearnOut", hashMapOf<String, String>().apply {
            body()
        })
    }

    fun trackLoadFinish(body: ((HashMap<String, String>).() -> Unit)) {
        AnalyticsUtils.trackEvent("LoadFinish", hashMapOf<String, String>().apply {
            body()
        })
    }

    fun trackEvent(eventId: String, attr: JSONObject) {
        SensorsDataAPI.sharedInstance().track(eventId, attr)
    }

    /**
     * eventId is used exactly as given, so preset events need the $ prefix written by the caller.
     */
    fun trackEventWithParams(eventId: String, body: (HashMap<String, String>.() -> Unit)) {
        AnalyticsUtils.trackEvent(eventId, hashMapOf<String, String>().apply {
            body()
        })
    }
}
