package cn.ralneza.android.core.base.logger.entity.content

/**
 * 网页请求
 */
class PageRequestInfo(
    /**
     * 网页请求的URL
     */
    var requestUrl: String? = null,

    /**
     * 请求耗时（毫秒）
     */
    var responseTime: Long = 0,

    /**
     * 请求头信息
     */
    var requestHeaders: Map<String, String>? = null,

    /**
     * 响应码
     */
    var responseStatusCode:Long = 0,

    /**
     * 响应头信息
     */
    var responseHeaders: Map<String, String>? = null
)
