/*
 * Declares tracking hooks, each taking a JSONObject of properties; trackEvent also takes an event
 * id.
 */
package com.jaltetro.biz.upgrade.interfaces

import org.json.JSONObject

interface IUpgradeBuriedData {

    fun appViewScreen(properties: JSONObject)

    fun appClick(properties: JSONObject)

    fun trackEvent(eventId: String, properties: JSONObject)

}
