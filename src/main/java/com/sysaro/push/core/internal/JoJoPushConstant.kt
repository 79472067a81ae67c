/*
 * Shared string constants for the push code: a log tag, payload and notification-display keys, a
 * deep-link scheme, app id and key names for each vendor, binding and device-token keys, and a
 * success flag.
 */
package com.sysaro.push.core.internal

object JoJoPushConstant {
    val TAG = "JoJoPush"
    val DATA_KEY = "payloadMap"
    val SHOULD_SHOW_NOTIFICATION = "shouldShowNotification"

    val SCHEME: String = "jojopush://com.shusheng.jojopush/deeplink"
    val XIAOMI_APPID: String = "XIAOMI_APPID"
    val XIAOMI_APPKEY: String = "XIAOMI_APPKEY"
    val HUAWEI_APPID = "HUAWEI_APPID"
    val MEIZU_APPID = "MEIZU_APPID"
    val MEIZU_APPKEY = "MEIZU_APPKEY"
    val OPPO_APP_KEY = "OPPO_APP_KEY"
    val OPPO_APP_SECRET = "OPPO_APP_SECRET"
    /**
     * These three keys nest, each adding one dotted segment to the one before it.
     */
    val KEY_BIND_RESULT = "JoJoPush.BindResult"
    val KEY_BIND_USER = "JoJoPush.BindResult.User"
    val KEY_BIND_USER_READY_TO_BIND = "JoJoPush.BindResult.User.ReadyToBind"
    val KEY_SUPPOSED_TO_BIND = "JoJoPush.SupposedToBind"
    val KEY_DEVICE_TOKEN = "JoJoPush.DeviceToken"
    val KEY_DEVICE_TOKEN_READY_TO_BIND = "JoJoPush.DeviceToken.ReadyToBind"
    val REQUEST_FLAG_SUCCESS = "SUCCESS"
    val EMPTY_VALUE = ""
}
