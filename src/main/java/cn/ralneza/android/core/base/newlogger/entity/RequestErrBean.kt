/*
 * Bundles request info with string context; aliNetworkAnalysis is mutable and defaults to empty.
 */
package cn.ralneza.android.core.base.newlogger.entity

data class RequestErrBean(
    val cdnInfo: String,
    val requestInfo: ApiRequestInfo,
    val networkType: String,
    var aliNetworkAnalysis: String = ""
)
