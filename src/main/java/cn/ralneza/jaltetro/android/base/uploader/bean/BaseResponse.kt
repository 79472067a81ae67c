package cn.ralneza.jaltetro.android.base.uploader.bean

/*
 * 通用返回实体
 */
data class BaseResponse<T>(
    val code: String?,
    val data: T?,
    val status: Int?,
    val message: String?,
    val subCode: String?,
    val subMessage: String?
)
