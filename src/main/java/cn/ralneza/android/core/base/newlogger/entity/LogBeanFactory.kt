/*
 * Builds LogBean records for three log kinds: API requests, file transfers and general messages.
 * Each public method picks a type and a tag, turns any object payload into JSON with GsonUtils,
 * and passes the result to one private builder. That builder adds a random UUID, the current time
 * in milliseconds, the app package and version details, and device fields. The device id is read
 * from LogManager each time a record is built.
 */
package cn.ralneza.android.core.base.newlogger.entity

import cn.ralneza.android.core.base.newlogger.api.LogManager
import cn.ralneza.android.core.base.util.deviceutils.DeviceUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import java.util.UUID

object LogBeanFactory {
    /**
     * These are the values written to LogBean.type. The older and New API methods share
     * apiRequest, so only the tag tells them apart.
     */
    private const val LOG_TYPE_API_REQUEST = "apiRequest"
    private const val LOG_TYPE_FILE_REQUEST = "fileRequest"
    private const val LOG_TYPE_GENERAL = "generalLog"

    /**
     * 私有的统一构造函数
     */
    private fun createLogBean(
        type: String,
        tag: String,
        content: String,
        logPriority: String // 允许自定义优先级
    ): LogBean {
        // clientType is left at its default, so every record built here is marked App; deviceModel
        // joins manufacturer and model with a single space.
        return LogBean(
            // 自动生成 UUID 作为日志 ID
            id = UUID.randomUUID().toString(),
            appId = AppUtils.getAppPackageName(),
            level = logPriority,
            time = System.currentTimeMillis(),
            clientVersion = AppUtils.getAppVersionName(),
            clientVersionCode = AppUtils.getAppVersionCode().toString(),
            deviceId = LogManager.deviceId,
            deviceModel = "${com.blankj.utilcode.util.DeviceUtils.getManufacturer()} ${com.blankj.utilcode.util.DeviceUtils.getModel()}",
            deviceOS = DeviceUtils.getSystemName(),
            deviceOSVersion = DeviceUtils.getSystemVersion(),
            type = type, // 使用传入的 type
            content = content,
            tag = tag // 使用传入的 tag
        )
    }

    /**
     * api请求错误
     *
     * @param logPriority 日志优先级
     */
    fun createApiRequest(
        apiRequestInfo: ApiRequestInfo,
        logPriority: String = LOG_LEVEL_ERROR // 提供默认值
    ): LogBean {
        // The whole info object becomes the content string as JSON. The tag stays empty, which
        // sets these records apart from the success or failure tagged variant below.
        val content = GsonUtils.toJson(apiRequestInfo)
        return createLogBean(
            type = LOG_TYPE_API_REQUEST,
            tag = "",
            content = content,
            logPriority = logPriority // 使用传入的优先级
        )
    }

    //网络请求
    fun createApiRequestNew(
        success: Boolean,
        data: NetworkLog,
        logPriority: String = LOG_LEVEL_ERROR // 提供默认值
    ): LogBean {
        // The outcome goes only into the tag; the level comes from logPriority regardless of
        // success, with ERROR as the default.
        val tag: String = if (success) {
            NETWORK_TAG_SUCCESS
        } else {
            NETWORK_TAG_FAILURE
        }
        val networkContent = GsonUtils.toJson(data)
        return createLogBean(
            type = LOG_TYPE_API_REQUEST,
            tag = tag,
            content = networkContent,
            logPriority = logPriority // 使用传入的优先级
        )
    }

    /**
     * 文件上传下载
     *
     * @param logPriority 日志优先级
     */
    fun createFileRequest(
        fileRequestInfo: FileRequestInfo,
        logPriority: String = LOG_LEVEL_INFO // 提供默认值
    ): LogBean {
        val content = GsonUtils.toJson(fileRequestInfo)
        return createLogBean(
            type = LOG_TYPE_FILE_REQUEST,
            tag = "",
            content = content,
            logPriority = logPriority // 使用传入的优先级
        )
    }

    //网络上传下载
    fun createFileRequestNew(
        success: Boolean,
        data: NetworkLog,
        logPriority: String = LOG_LEVEL_INFO // 提供默认值
    ): LogBean {
        val tag: String = if (success) {
            NETWORK_TAG_SUCCESS
        } else {
            NETWORK_TAG_FAILURE
        }
        val networkContent = GsonUtils.toJson(data)
        return createLogBean(
            type = LOG_TYPE_FILE_REQUEST,
            tag = tag,
            content = networkContent,
            logPriority = logPriority // 使用传入的优先级
        )
    }

    /**
     * @param logPriority 日志优先级（必须传入）
     */
    fun createGeneralLog(
        tag: String,
        content: String,
        logPriority: String // 无默认值
    ): LogBean {
        // Content is stored exactly as given, with no JSON step, so callers must format it
        // themselves.
        return createLogBean(
            type = LOG_TYPE_GENERAL,
            tag = tag,
            content = content,
            logPriority = logPriority // 使用传入的优先级
        )
    }
}
