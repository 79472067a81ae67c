/*
 * Names the log types and levels as string constants and builds LogBeans of a given type. API
 * requests, file requests and user flow steps are stored as JSON in content, while a general log
 * keeps its text as given. Beans leave here with the default INFO level and no device or user id,
 * which LinkLogger sets when they are logged.
 */
package cn.ralneza.android.core.base.logger.entity

import cn.ralneza.android.core.base.logger.entity.content.ApiRequestInfo
import cn.ralneza.android.core.base.logger.entity.content.ClientUserFlowInfo
import cn.ralneza.android.core.base.logger.entity.content.FileRequestInfo
import com.blankj.utilcode.util.GsonUtils

object LogBeanFactory {


    /**
     * 用户访问某个页面的情况
     */
    const val LOG_TYPE_PAGE_REQUEST = "pageRequest"
    /**
     * 用来记录生命周期等的一些信息
     */
    const val LOG_TYPE_CLIENT_INFO = "clientInfo"
    /**
     * 记录API请求的相关参数和信息
     */
    const val LOG_TYPE_API_REQUEST = "apiRequest"
    /**
     * 记录一般的日志用护
     */
    const val LOG_TYPE_GENERAL = "generalLog"


    /**
     * 文件下载和上传的记录
     */
    const val LOG_TYPE_FILE_REQUEST = "fileRequest"

    /**
     * 用户操作流程记录
     */
    const val LOG_TYPE_CLIENT_USER_FLOW = "clientUserFlow"


    /**
     * 消息类型，提示
     */
    const val LOG_LEVEL_INFO = "INFO"
    /**
     * 消息类型，调试
     */
    const val LOG_LEVEL_DEBUG = "DEBUG"
    /**
     * 消息类型，为一般警告信息
     */
    const val LOG_LEVEL_WARN = "WARN"
    /**
     * 消息类型，普通错误信息
     */
    const val LOG_LEVEL_ERROR = "ERROR"
    /**
     * 消息类型，重大致命错误信息
     */
    const val LOG_LEVEL_FATAL = "FATAL"




    /**
     * content holds GsonUtils.toJson of the info object, not the object itself.
     */
    fun createApiRequest(apiRequestInfo: ApiRequestInfo): LogBean {

        return LogBean(type = LOG_TYPE_API_REQUEST, content = GsonUtils.toJson(apiRequestInfo))
    }

    /**
     * As in createApiRequest, the file request info is serialized to JSON before it is stored.
     */
    fun createFileRequest(fileRequestInfo: FileRequestInfo): LogBean {
        return LogBean(type = LOG_TYPE_FILE_REQUEST, content = GsonUtils.toJson(fileRequestInfo))
    }

    /**
     * The content string is stored unchanged, not JSON-encoded.
     */
    fun createGeneralLog(content: String): LogBean {

        return LogBean(type = LOG_TYPE_GENERAL, content = content)
    }

    /**
     * Wraps the text as the operateContent of a page-enter ClientUserFlowInfo and stores that
     * object's JSON, so readers must parse content to get the text back.
     */
    fun createUserFlowPageEnter(content: String): LogBean {
        return LogBean(type = LOG_TYPE_CLIENT_USER_FLOW,
            content = GsonUtils.toJson(ClientUserFlowInfo(operateType = ClientUserFlowInfo.TYPE_PAGE_ENTER, operateContent = content)))
    }

    /**
     * Differs from createUserFlowPageEnter only in the operateType constant, TYPE_CLICK.
     */
    fun createUserFlowClick(content: String): LogBean {
        return LogBean(
            type = LOG_TYPE_CLIENT_USER_FLOW,
            content = GsonUtils.toJson(ClientUserFlowInfo(operateType = ClientUserFlowInfo.TYPE_CLICK, operateContent = content)))
    }
}
