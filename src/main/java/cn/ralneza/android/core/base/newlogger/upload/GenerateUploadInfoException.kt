package cn.ralneza.android.core.base.newlogger.upload

/**
 * 异常：获取文件上传配置信息失败
 */
class GenerateUploadInfoException(
    message: String
) : RuntimeException(message)
