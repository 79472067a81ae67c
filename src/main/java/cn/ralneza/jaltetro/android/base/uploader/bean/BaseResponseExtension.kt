package cn.ralneza.jaltetro.android.base.uploader.bean

fun BaseResponse<*>.isSuccess(): Boolean {
    return "SUCCESS" == code
}

/**
 * 判断是否是token异常
 */
fun BaseResponse<*>.isTokenError(): Boolean {
    // status wins over subCode; both null or non-numeric subCode give false.
    val errorCode = status ?: subCode?.toIntOrNull() ?: return false
    return errorCode in listOf(1001, 1002, 1003, 1004, 1005)
}
