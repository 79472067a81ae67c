/*
 * Holds a file request's URL, headers, status code and response time; unset fields stay null or 0.
 */
package cn.ralneza.android.core.base.newlogger.entity

data class FileRequestInfo(
    var requestUrl: String? = null, //请求url
    var responseTime: Long = 0, //响应时长
    var requestHeaders: Map<String, String>? = null, //请求头
    var responseStatusCode: Int = 0, //状态码
    var responseHeaders: Map<String, String>? = null //响应头
)
