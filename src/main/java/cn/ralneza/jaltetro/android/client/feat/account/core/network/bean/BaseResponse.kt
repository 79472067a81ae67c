package cn.ralneza.jaltetro.android.client.feat.account.core.network.bean

import androidx.annotation.Keep
import com.google.gson.JsonElement

/**
 * @desc 后端统一数据结构
 */
@Keep
data class BaseResponse<T> constructor(
    var data: T? = null,
    var code: String? = null,
    var status: Int?,
    var message: String? = null,
    var subMessage: String? = null,
    var subCode: String? = null,
    var action: String? = null,
    var actionData: JsonElement? = null
)
