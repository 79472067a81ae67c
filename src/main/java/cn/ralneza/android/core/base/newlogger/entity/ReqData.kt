package cn.ralneza.android.core.base.newlogger.entity

// ReqData
data class ReqData(
    var url: String? = null,
    var method: String? = null,
    var headers: String? = null,
    var body: String? = null,
    var nslookup: String? = null,
    var serverIp: String? = null
)
