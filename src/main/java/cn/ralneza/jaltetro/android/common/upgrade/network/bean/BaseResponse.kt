package cn.ralneza.jaltetro.android.common.upgrade.network.bean

import androidx.annotation.Keep

import com.google.gson.JsonElement

/**
 * 服务器返回的通用响应体。使用Keep避免混淆
 */
@Keep
data class BaseResponse<T>(
    var data: T? = null,
    var code: String? = null,
    var message: String? = null,
    var subMessage: String? = null,
    var subCode: String? = null,
    var action: String? = null,
    var actionData: JsonElement? = null,
)
