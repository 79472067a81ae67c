package cn.ralneza.jaltetro.android.client.feat.account.core.network.bean

import androidx.annotation.Keep

/**
 * @Desc ：微信签名
 */
@Keep
data class WeChatSignatureInfo(
    var appId:String?,
    var nonceStr:String?,
    var timestamp:String?,
    var signature:String?,
)
