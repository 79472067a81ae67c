/*
 * This is the payload the factory's New methods turn into JSON; the two tags here become
 * LogBean.tag.
 */
package cn.ralneza.android.core.base.newlogger.entity

const val NETWORK_TAG_SUCCESS = "网络模块:成功"
const val NETWORK_TAG_FAILURE = "网络模块:失败"

// NetworkLog
class NetworkLog {
    var req: ReqData? = null
    var resp: RespData? = null
    var connErr: String? = null
    var netEnv: String? = null
    var timeCost: Long = 0 // int64
}
