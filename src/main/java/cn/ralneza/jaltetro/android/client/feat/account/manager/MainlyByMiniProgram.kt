/*
 * Holds the mini-program priority flag, off by default, and extra QR parameters, empty by default.
 */
package cn.ralneza.jaltetro.android.client.feat.account.manager

data class MainlyByMiniProgram(
    var enable: Boolean=false,// 优先小程序
    val extraQrParams: Map<String, Any> = LinkedHashMap(),//扫码登录时用户携带的额外信息，比如渠道code，app的公共数据
)
