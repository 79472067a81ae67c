/*
 * Classifies BaseResponse values: success needs code to equal "SUCCESS" exactly and
 * case-sensitively, and a null code counts as failure.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

import cn.ralneza.jaltetro.android.base.uploader.exception.HttpErrorCode

fun BaseResponse<*>.isSuccess(): Boolean {
    return "SUCCESS" == code
}

/**
 * 判断是否是token异常
 */
fun BaseResponse<*>.isTokenError(): Boolean {
    // status wins whenever it is non-null, so subCode is read only when status is null. For
    // example, subCode "123" gives 123, while "abc" returns false.
    val errorCode = status ?: subCode?.toIntOrNull() ?: return false
    return errorCode in listOf(HttpErrorCode.TOKEN_OLD, HttpErrorCode.TOKEN_ERROR, HttpErrorCode.TOKEN_NOT_FOUND, HttpErrorCode.TOKEN_TYPE_ERROR, HttpErrorCode.TOKEN_KICKED)
}
