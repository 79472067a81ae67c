/*
 * Wraps the Sensors Data analytics SDK in a singleton whose entry point, initSensors (called
 * directly or through Builder.init), starts the SDK only after consent. It then registers super
 * properties, namely the caller's JSON, an abi list and a phone_device_id JSON string built from
 * InfoDeviceUtil's device id, and may identify the device and track install and start events. The
 * other methods call SensorsDataAPI.sharedInstance(), which initSensors configures.
 * mIsHwOcpdEnable is written once by initSensors and read by appendHwocdMessage, which adds Huawei
 * attribution data to install and login properties.
 */
package com.jaltetro.lib.sensors

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.lib.info.InfoDeviceUtil
import com.jaltetro.lib.sensors.ocpd.HWOcpdUtils
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.util.JSONUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger2
import org.json.JSONObject

object SensorsHelper {

    /**
     * Key of the super property whose value is a JSON string (not a nested object); login checks
     * it and trackAppInstall parses it back.
     */
    private const val SENSORS_KEY_PHONE_DEVICE_ID = "phone_device_id"

    //是否开启了ocpdmanager
    private var mIsHwOcpdEnable = false

    /**
     * 配置完全自定义的神策相关参数。
     * 该方法是神策SDK初始化的统一入口。
     *
     * @param serverUrl 神策服务器地址
     * @param enableLog 是否开启日志，默认不开启
     * @param isAgree 是否同意隐私协议，未同意时不进行初始化
     * @param trackAppStartEvent 是否自动上报$AppStart
     * @param trackAppInstallEvent 是否自动上报$AppInstall
     * @param manualSetIdentify 是否手动设置Identify（如果手动设置了神策$device_id,则需要在代码中设置Identify）
     * @param initJson 初始化SuperProperty
     * @param isHwOcpdEnable 是否开启了huawei的ocpdmanager功能（华为广告归因）
     */
    suspend fun initSensors(
        serverUrl: String, isAgree: Boolean, enableLog: Boolean = false,
        trackAppStartEvent: Boolean = true, trackAppInstallEvent: Boolean = true,
        manualSetIdentify: Boolean = false, initJson: JSONObject? = null,
        isHwOcpdEnable: Boolean = false, otherDeviceId: String? = null, enableJavaScriptBridge: Boolean = false
    ) {
        // 未同意用户协议，不进行哪怕一点点初始化
        if (!isAgree) {
            Logger2.w("未同意用户隐私协议，不进行初始化")
            // Returning here leaves the SDK unstarted and mIsHwOcpdEnable unchanged, so later
            // tracking calls run against an SDK that was never configured here.
            return
        }
        // Must be set before trackAppInstall below, because appendHwocdMessage reads this flag.
        mIsHwOcpdEnable = isHwOcpdEnable

        // Only APP_END is auto-tracked; $AppStart and $AppInstall are sent by hand below so they
        // can carry custom properties.
        val saOptions: SAConfigOptions = SAConfigOptions(serverUrl)
            .setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_END)
            .enableSubProcessFlushData()
            .enableLog(enableLog)
        if (enableJavaScriptBridge) {
            saOptions.enableJavaScriptBridge(true)
        }
        // Starts the SDK; every sharedInstance() call after this uses the configuration built
        // above.
        SensorsDataAPI.startWithConfigOptions(Utils.getApp(), saOptions)
        SensorsDataAPI.sharedInstance().enableLog(enableLog)

        // 注册公共属性
        val properties = initJson ?: JSONObject()

        // 业务方不需要设置phone_device_id
        if (properties.has(SENSORS_KEY_PHONE_DEVICE_ID)) {
            // Only a warning: the key stays in properties and is registered, then registered again
            // under the same key by registerPhoneDeviceIdSuperProperties.
            Logger2.w("业务方不需要设置phone_device_id，请移除该属性")
        }
        // When initJson is given this put mutates the caller's own object. The value is a Gson
        // JSON array string such as ["arm64-v8a","armeabi-v7a"].
        if(!properties.has("abi")) {
            properties.put("abi", GsonUtils.toJson(DeviceUtils.getABIs()))
        }
        // 注册公共属性
        registerSuperProperties(properties)

        //注册手机唯一标志superProperty,同时设置identify
        val (deviceId, phoneDeviceIdSuperProperties) = registerPhoneDeviceIdSuperProperties()
        if (manualSetIdentify.not()) {
            // Strips the prefix: "oaid=abc" identifies as "abc"; an id with no "=" is used whole,
            // since substringAfter then returns the full string.
            SensorsDataAPI.sharedInstance().identify(deviceId.substringAfter("="))
        } else {
            Logger2.i("已经设置了手动设置identify，请记得设置identify")
        }

        // 上传安装事件
        if (trackAppInstallEvent) {
            // Receives only the phone_device_id object returned above, not the full properties.
            trackAppInstall(phoneDeviceIdSuperProperties, otherDeviceId = otherDeviceId)
        }

        if (trackAppStartEvent) {
            // The same properties registered as super properties are also sent as this event's
            // explicit properties.
            trackAppStart(properties)
        }
    }

    /**
     * 用户登录后调用该方法，上报UserLogin事件。
     *
     * @param userId 服务器返回的用户id
     * @param delayTime 触发神策登录事件的延迟，默认为1秒
     * @param body 自定义SensorsParams
     */
    suspend fun login(userId: String, delayTime: Long = 1000L, body: JSONObject.() -> Unit) {
        //登陆ID
        SensorsDataAPI.sharedInstance().login(userId)
        // Sets uid after login so later events carry it; the same two steps appear in setUserId.
        SensorsDataAPI.sharedInstance().registerSuperProperties(JSONObject().apply {
            put("uid", userId)
        })
        //延迟后再上报登录事件
        withContext(Dispatchers.IO) {
            // Suspends the caller for delayTime milliseconds (default 1000) before the UserLogin
            // event is built.
            delay(delayTime)
        }
        JSONObject().apply {
            // body runs with the new JSONObject as receiver; appendHwocdMessage afterwards can
            // overwrite a caller-set attribution_info key.
            body()
            appendHwocdMessage(this)
        }.let {
            // phone_device_id can be missing, for example after clearUserTag cleared all super
            // properties; the returned pair is not needed here.
            if (SensorsDataAPI.sharedInstance().superProperties.has(SENSORS_KEY_PHONE_DEVICE_ID).not()) {
                // 公共属性中缺少phone_device_id时重新注册
                registerPhoneDeviceIdSuperProperties()
            }
            SensorsDataAPI.sharedInstance().track("UserLogin", it)
        }

    }

    /**
     * 注册神策公共属性
     * @param properties 具体的公共属性，不会添加默认属性(不包括uid)
     */
    fun registerSuperProperties(properties: JSONObject) {
        // Forwards as is, so no uid or phone_device_id is added.
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
    }

    fun trackEvent(eventId: String, properties: JSONObject? = null) {
        SensorsDataAPI.sharedInstance().track(eventId, properties)
    }

    /**
     * 上传安装事件
     * @param phoneDeviceIdProperties 通过[registerPhoneDeviceIdSuperProperties]返回的phone_device_id属性
     */
    suspend fun trackAppInstall(phoneDeviceIdProperties: JSONObject, otherDeviceId: String? = null) {
        // Mutates the argument in place, adding attribution_info when enabled.
        appendHwocdMessage(phoneDeviceIdProperties)
        if (!otherDeviceId.isNullOrEmpty()) {
            // The copy keeps the other_device_id change out of phoneDeviceIdProperties.
            val jsonObj = JSONUtils.cloneJsonObject(phoneDeviceIdProperties)
            // getString requires the key; the object from registerPhoneDeviceIdSuperProperties
            // always has it.
            val jHelios = jsonObj.getString(SENSORS_KEY_PHONE_DEVICE_ID)
            // Parses the nested string and adds a field, e.g. {"oaid":"","other":"u1"} becomes
            // {"oaid":"","other":"u1","other_device_id":"d9"}; a parse failure yields null.
            val phoneDeviceIdJson = kotlin.runCatching {
                (JSONObject(jHelios).apply {
                    put("other_device_id", otherDeviceId)
                })
            }.onFailure {
                Logger2.w("parse phone_device_id error: $it")
            }.getOrNull()
            if (otherDeviceId != null) {
                jsonObj.put(SENSORS_KEY_PHONE_DEVICE_ID, phoneDeviceIdJson.toString())
            }
            SensorsDataAPI.sharedInstance().trackAppInstall(jsonObj)
        } else {
            SensorsDataAPI.sharedInstance().trackAppInstall(phoneDeviceIdProperties)
        }

    }

    /**
     * 开始计时，在调用[eventTimerEnd]时上报该事件及其时长。
     *
     * @param eventId 事件名称
     */
    fun eventTimerStart(eventId: String) {
        // The SDK keys the timer by eventId, so eventTimerEnd must use the same name.
        SensorsDataAPI.sharedInstance().trackTimerStart(eventId)
    }

    /**
     * 结束指定事件的计时并上报。
     *
     * @param eventId 事件名称
     * @param properties 事件属性
     */
    fun eventTimerEnd(eventId: String, properties: JSONObject? = null) {
        SensorsDataAPI.sharedInstance().trackTimerEnd(eventId, properties)
    }

    /**
     * 注册一个新的页面，用于统计停留时长
     * @param pageName 页面名称
     */
    fun pageTimerStart(pageName: String) {
        // Uses the same SDK timer as eventTimerStart, so a page and an event with equal names
        // share one timer.
        SensorsDataAPI.sharedInstance().trackTimerStart(pageName)
    }

    /**
     * 结束一个页面，用于统计停留时长
     * @param pageName 页面名称
     */
    fun pageTimerEnd(pageName: String, properties: JSONObject?=null) {
        SensorsDataAPI.sharedInstance().trackTimerEnd(pageName,properties)
    }

    /**
     * 设置神策Log日志开启
     */
    fun setLogEnabled(isEnabled: Boolean) {
        SensorsDataAPI.sharedInstance().enableLog(isEnabled)
    }

    /**
     * 注销某个公共属性
     *
     * @param superPropertyName 公共属性名称
     */
    fun unregisterSuperProperty(superPropertyName: String) {
        SensorsDataAPI.sharedInstance().unregisterSuperProperty(superPropertyName)
    }

    /**
     * 清除userId信息
     */
    fun clearUserId() {
        // Removes the uid super property set by login before logging out of the SDK.
        SensorsDataAPI.sharedInstance().unregisterSuperProperty("uid")
        //注销神策预置的登陆ID，其他属性需要手动调用SensorsHelper.clearUserTag()方法
        SensorsDataAPI.sharedInstance().logout()
    }

    /**
     * 设置用户ID
     */
    @Deprecated(message = "请使用login方法")
    fun setUserId(userId: String) {
        // Unlike login, there is no delay, no phone_device_id check and no UserLogin event.
        SensorsDataAPI.sharedInstance().login(userId)
        SensorsDataAPI.sharedInstance().registerSuperProperties(JSONObject().apply {
            put("uid", userId)
        })
    }


    /**
     * 设置设备属性信息
     */
    fun setUserTag(tag: JSONObject) {
        // Identical to registerSuperProperties.
        SensorsDataAPI.sharedInstance().registerSuperProperties(tag)
    }

    /**
     * 清除其他用户信息,目前仅清除superProperties
     */
    fun clearUserTag() {
        // Also removes uid, abi and phone_device_id; only login re-registers phone_device_id.
        SensorsDataAPI.sharedInstance().clearSuperProperties()
    }

    /**
     * 获取设备唯一标志并注册superProperties,[initSensors]已经自动调用了该方法
     *
     * 调用该方法会在SuperProperties中添加phone_device_id属性，该属性值包含oaid和other两个字段
     *
     * @return Pair.first 该字段原值，部分有调OAID值，有前缀"oaid="
     * Pair.second 设置的phone_device_id整体属性
     */
    private suspend fun registerPhoneDeviceIdSuperProperties(): Pair<String, JSONObject> {
        val phoneDeviceIdSuperProperties = JSONObject()
        // Returns a string that may carry an "oaid=" prefix; other ids may carry another prefix
        // before "=".
        val deviceId: String = InfoDeviceUtil.getDeviceIdIgnoreBlackOAIDs()
        Logger2.e("获取到的oaid:" + deviceId)

        val phoneDeviceIdBean = JSONObject() // 设备ID模型

        // "oaid=abc" gives {"oaid":"abc","other":<UUID>}; otherwise oaid is "" and other is the
        // text after "=", or the whole id if there is no "=".
        if (deviceId.startsWith("oaid=")) {
            val oaid = deviceId.substringAfter("=")
            phoneDeviceIdBean.put("oaid", oaid)
            phoneDeviceIdBean.put("other", InfoDeviceUtil.getUUID())
        } else {
            phoneDeviceIdBean.put("oaid", "")
            phoneDeviceIdBean.put("other", deviceId.substringAfter("="))
        }

        // Stored as a string, which is why trackAppInstall must parse it back into JSON.
        phoneDeviceIdSuperProperties.put(SENSORS_KEY_PHONE_DEVICE_ID, phoneDeviceIdBean.toString())
        registerSuperProperties(phoneDeviceIdSuperProperties)
        // first is the raw id with its prefix, and initSensors strips that prefix before identify.
        return deviceId to phoneDeviceIdSuperProperties
    }

    /**
     * 用于设置启动事件属性
     *
     * @param properties 启动属性
     */
    fun trackAppStart(properties: JSONObject) {
        // The dollar sign is escaped so the SDK's preset event name is sent literally.
        trackEvent("\$AppStart", properties);
    }

    private suspend fun appendHwocdMessage(properties: JSONObject?) {
        // Nothing is added when the flag from initSensors is off or there are no properties to
        // write into.
        if (!mIsHwOcpdEnable || properties == null) {
            Logger2.e("not append hwocd info,mIsHwOcpdEnable=${mIsHwOcpdEnable},properties is empty =${properties == null}")
            return
        }
        HWOcpdUtils.getOcpdReportInfo()?.let {
            val ocpdReportInfoJson = it.toString()
            Logger2.e("ocpdReportInfoJson=${ocpdReportInfoJson}")
            // The report is stored as its string form, not as a nested JSON object.
            properties.put("attribution_info", ocpdReportInfoJson)
            // Returning here skips the null-report log below.
            return
        }
        Logger2.i("ocpdReportInfo is null")
    }

    /**
     * Collects options and passes them to initSensors; defaults match initSensors except
     * serverUrl, which has none.
     */
    class Builder {
        private var autoUploadStartEvent = true//默认自动上传AppStart事件
        private var autoUploadInstallEvent = true//默认自动上传AppInstall事件
        private var enableLog = false//默认不启用日志
        /**
         * lateinit: init throws UninitializedPropertyAccessException if setServerUrl never
         * accepted a URL.
         */
        private lateinit var serverUrl: String
        private var properties: JSONObject? = null
        private var manualSetIdentify: Boolean = false
        private var isHwOcpdEnable = false
        private var otherDeviceId: String? = null
        private var enableJavaScriptBridge = false

        fun seEnableJavaScriptBridge(enable: Boolean): Builder {
            this.enableJavaScriptBridge = enable
            return this
        }

        fun setOtherDeviceId(phoneDeviceId: String): Builder {
            this.otherDeviceId = phoneDeviceId
            return this
        }

        fun setIsHwOcpdEnable(isHwOcpdEnable: Boolean): Builder {
            this.isHwOcpdEnable = isHwOcpdEnable
            return this
        }


        fun autoUploadAppStartEvent(autoUpload: Boolean): Builder {
            this.autoUploadStartEvent = autoUpload
            return this
        }

        fun autoUploadAppInstallEvent(autoUpload: Boolean): Builder {
            this.autoUploadInstallEvent = autoUpload
            return this
        }

        fun enableLog(enable: Boolean): Builder {
            this.enableLog = enable
            return this
        }

        fun setServerUrl(serverUrl: String): Builder {
            if (serverUrl.isNotEmpty() && serverUrl.startsWith("http", true)) {
                this.serverUrl = serverUrl
            } else {
                Logger2.w("神策服务器地址不正确，$serverUrl")
            }
            return this
        }

        fun setProperties(params: SensorParams): Builder {
            this.properties = params.build()
            return this
        }

        /**
         * Takes no argument and can only turn manual identify on.
         */
        fun manualSetIdentify(): Builder {
            this.manualSetIdentify = true
            return this
        }


        suspend fun init(isAgree: Boolean) {
            // The first five arguments are positional and must stay in initSensors' parameter
            // order.
            initSensors(
                serverUrl, isAgree,
                enableLog,
                autoUploadStartEvent,
                autoUploadInstallEvent,
                manualSetIdentify = manualSetIdentify,
                initJson = properties,
                isHwOcpdEnable = isHwOcpdEnable,
                otherDeviceId = otherDeviceId,
                enableJavaScriptBridge = enableJavaScriptBridge
            )
        }
    }
}
