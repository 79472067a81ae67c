/*
 * Holds one API call's request and response details for logging; every field is mutable and stays
 * null or 0 until filled in.
 */
package cn.ralneza.android.core.base.newlogger.entity

data class ApiRequestInfo(
    var requestUrl: String? = null, //请求url
    var requestMethod: String? = null, //请求方法
    var requestBody: String? = null, //请求参数
    var requestHeaders : Map<String, String>? = null, //请求头
    var responseTime: Long = 0, //响应时长
    var responseBody: String? = null, //响应体内容
    var responseStatusCode: Int = 0, //状态码
    var responseHeaders : Map<String, String>? = null //响应头
) {
}
