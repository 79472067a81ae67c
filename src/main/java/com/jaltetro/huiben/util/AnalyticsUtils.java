/*
 * Sends a named event and its string attributes to the Sensors Data shared instance, converting
 * the map to a JSONObject.
 */
package com.jaltetro.huiben.util;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Map;

import org.json.JSONObject;

public class AnalyticsUtils {

  public static void trackEvent(String eventName, Map<String, String> attributes) {
    // 发送神策
    SensorsDataAPI.sharedInstance().track(eventName, new JSONObject(attributes));
  }
}
