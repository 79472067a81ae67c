/*
 * Builds click, view and screen-entry events for one page and passes them to an optional
 * ISensorCallback. Each call prefixes the reported name with the page name, and a null callback
 * turns every method into a no-op.
 */
package cn.ralneza.jaltetro.android.client.feat.account.basic.buried

import android.text.TextUtils
import org.json.JSONObject

class PageSensor (
    private val pageName: String, // 页面名
    private val sensorCallback: ISensorCallback?
) {

    companion object {
        /**
         * Returns a new sensor and leaves the original unchanged: page "login" with end "sms"
         * gives "login-sms", reported through the same callback.
         */
        fun wrapperPageSensorEndFix(pageSensor: PageSensor, end: String) : PageSensor  {
            return PageSensor(pageSensor.pageName + "-" + end, pageSensor.sensorCallback)
        }
    }

    fun appViewScreen() {
        // With a null callback nothing is built or sent.
        sensorCallback?.let {
            val properties = JSONObject()
            properties.put(ISensorCallback.PARAM_KEY_SCREEN_NAME, pageName)
            it.event(ISensorCallback.EVENT_NAME_APP_VIEW_SCREEN, properties)
        }
    }

    fun elementClick(elementName: String) {
        // An empty name leaves the page name bare, so "login" with "" reports "login", while
        // "login" with "btn" reports "login-btn".
        val name = if (TextUtils.isEmpty(elementName)) "" else "-$elementName"
        sensorCallback?.let {
            val properties = JSONObject()
            properties.put(ISensorCallback.PARAM_KEY_ELEMENT_NAME, "$pageName$name")
            it.event(ISensorCallback.EVENT_NAME_APP_CLICK, properties)
        }
    }


    fun elementView(elementName: String?) {
        // TextUtils.isEmpty is also true for null, so a null name reports just the page name and
        // never "-null".
        val name = if (TextUtils.isEmpty(elementName)) "" else "-$elementName"
        sensorCallback?.let {
            val properties = JSONObject()
            properties.put(ISensorCallback.PARAM_KEY_C_ELEMENT_NAME, "$pageName$name")
            it.event(ISensorCallback.EVENT_NAME_ELEMENT_VIEW, properties)
        }
    }
}
