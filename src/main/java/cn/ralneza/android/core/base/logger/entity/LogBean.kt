/*
 * Mutable record for one log entry. Its defaults capture the time, the app version and the device
 * details when each bean is built, and only type must be given.
 */
package cn.ralneza.android.core.base.logger.entity

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils

/**
 * deviceId and userId stay null until LinkLogger fills them in before saving or uploading, and
 * level is replaced by whichever LinkLogger method logs the bean.
 */
data class LogBean(
    var level: String = LogBeanFactory.LOG_LEVEL_INFO,
    var time: Long = System.currentTimeMillis(),
    var clientType: String = "app",
    var clientVersion: String = AppUtils.getAppVersionName(),
    var clientVersionCode: String = AppUtils.getAppVersionCode().toString(),
    var deviceId: String? = null,
    var deviceModel: String = "${DeviceUtils.getManufacturer()} ${DeviceUtils.getModel()}",
    var deviceOS: String = "Android ${DeviceUtils.getSDKVersionName()}",
    var deviceOSVersion: String = DeviceUtils.getSDKVersionCode().toString(),
    var userId: Long? = null,
    /** 请求的类型 */
    var type: String,
    /** 请求的TAG*/
    var tag: String? = null,
    /** 具体日志的内容 */
    var content: String? = null
)
