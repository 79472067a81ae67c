/*
 * Declares the contract through which account screens report analytics: callers hand an event name
 * and a JSONObject of properties to event, or an experiment key and group number to abTestEvent.
 * The companion holds the event names and property keys that callers and the implementation must
 * agree on.
 */
package cn.ralneza.jaltetro.android.client.feat.account.basic.buried

import org.json.JSONObject

interface ISensorCallback {

    companion object {
        const val TAG = "Sensor-ACCOUNT-SDK"
        /**
         * 自动追踪的事件
         */
        const val EVENT_NAME_APP_CLICK = "\$AppClick" // 元素点击
        /**
         * PageSensor.appViewScreen sends this event with PARAM_KEY_SCREEN_NAME set to its page
         * name.
         */
        const val EVENT_NAME_APP_VIEW_SCREEN = "\$AppViewScreen" // 页面进入
        const val EVENT_NAME_APP_STAY = "AppStay" // 页面停留
        /**
         * PageSensor.elementView pairs this event with PARAM_KEY_C_ELEMENT_NAME, not with
         * PARAM_KEY_ELEMENT_NAME.
         */
        const val EVENT_NAME_ELEMENT_VIEW = "ElementView" // c端曝光

        /**
         * 自定义埋点的事件
         */
        const val EVENT_NAME_EXECUTE_LOGIN = "ExecuteLogin" // 登录入口点击
        const val EVENT_NAME_USER_LOGIN = "UserLogin" // 账号登陆情况

        /**
         * The backslash keeps the dollar sign literal instead of starting a string template; the
         * other $-prefixed names below rely on the same escape.
         */
        const val PARAM_KEY_TITLE = "\$title" //视图/页面名称

        /**
         * 神策的参数key
         */
        const val PARAM_KEY_SCREEN_NAME = "\$screen_name" // 当前页面名
        /**
         * PageSensor.elementClick fills this with the page name, followed by a hyphen and the
         * element name when one is given.
         */
        const val PARAM_KEY_ELEMENT_NAME = "\$element_name" // 元素名称
        const val PARAM_KEY_C_ELEMENT_NAME = "c_element_name" // c端曝光元素名称
        const val ONE_KEY_IS_SUCCESS = "is_success" // 拉起一键登录是否成功

        const val PARAM_KEY_APP_STAY_TIME = "AppStayTime" // 停留时常

        /**
         * The values for this key are the PARAM_KEY_BUSINESS_TYPE_* strings below, where each
         * plain value has a twin ending in _shanyan.
         */
        const val PARAM_KEY_BUSINESS_TYPE = "business_type" // 业务类型

        const val PARAM_KEY_BUSINESS_TYPE_PRESS_ONE_KEY_LOGIN =
            "one_key_login" // 使用一键登录(不放提示语，是否同意用户协议，只上报点击量)
        const val PARAM_KEY_BUSINESS_TYPE_PRESS_SHAN_YAN_ONE_KEY_LOGIN =
            "one_key_login_shanyan" // 使用一键登录(不放提示语，是否同意用户协议，只上报点击量)

        const val PARAM_KEY_BUSINESS_TYPE_LAUNCH_ONE_KEY_LOGIN =
            "launch_one_key" // 使用一键登录 (拉取一键登录成功)
        const val PARAM_KEY_BUSINESS_TYPE_LAUNCH_SHAN_YAN_ONE_KEY_LOGIN =
            "launch_one_key_shanyan" // 使用一键登录 (拉取一键登录成功)
        const val PARAM_KEY_FIRST_LOGIN = "first_login" // 是否首次登录


        const val PARAMS_KEY_ONE_KEY_LUNCH_FRAIL_REASON = "fail_reason" //移动拉去授权页失败失败原因
        const val PARAMS_KEY_ONE_KEY_LUNCH_TIME = "used_time" // 移动拉起授权页耗时

    }

    /**
     * 事件追踪
     * @param eventName 事件名
     * @param properties 事件参数
     */
    fun event(eventName: String, properties: JSONObject)

    /**
     * A/B测试
     * @param grayKey 灰度实验key
     * @param value 灰度组
     */
    fun abTestEvent(grayKey: String, value: Int)
}
