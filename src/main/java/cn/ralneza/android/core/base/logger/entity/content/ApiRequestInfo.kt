package cn.ralneza.android.core.base.logger.entity.content

/**
 * 接口请求信息
 */
data class ApiRequestInfo(
    /**
     * 请求的URL
     */
    var requestUrl: String? = null,

    /**
     * 请求的方法
     */
    var requestMethod: String? = null,

    /**
     * 请求的内容
     */
    var requestBody: String? = null,

    /**
     * 请求Header
     */
    var requestHeaders: Map<String, String>? = null,

    /**
     * 响应耗时（毫秒）
     */
    var responseTime: Long = 0,

    /**
     * 响应内容
     */
    var responseBody: String? = null,

    /**
     * 响应码
     */
    var responseStatusCode: Int = 0,

    /**
     * 响应Header
     */
    var responseHeaders: Map<String, String>? = null
)
