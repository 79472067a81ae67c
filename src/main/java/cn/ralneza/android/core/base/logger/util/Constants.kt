package cn.ralneza.android.core.base.logger.util

/**
 * 日志相关的常量
 */
object Constants {
    /**
     * 阿里云普通日志上传凭证
     */
    const val AliYunLogUploadSign = "https://logs.example/api/common/portal/aliyunLogUploadSign"

    /**
     * 阿里云文件日志上传凭证
     */
    const val AliYunLogFileUploadSign = "https://logs.example/api/common/portal/aliyunLogFileUploadSign"
}
