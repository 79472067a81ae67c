/*
 * Extensions that decide from a BaseResponse whether it succeeded and whether it reports a token
 * error.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.callback

import android.text.TextUtils

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse

/**
 *# @Description 通用返回结果的kotlin 扩展
 */
fun BaseResponse<*>.isSuccess():Boolean{
    // A null or empty code falls back to status == 200. A non-empty code other than "SUCCESS"
    // fails even when status is 200.
    return if(TextUtils.isEmpty(code)){
        status == 200
    }else{
        "SUCCESS" == code
    }
}

fun BaseResponse<*>.isTokenError():Boolean{
    // status 为空时回退到 subCode
    val statusRep = status ?: subCode?.toIntOrNull() ?: return false
    return when(statusRep){
        OperationError.TOKEN_OLD -> true
        OperationError.TOKEN_ERROR -> true
        OperationError.TOKEN_NOT_FOUND -> true
        OperationError.TOKEN_TYPE_ERROR -> true
        OperationError.TOKEN_KICKED -> true
        else -> false
    }
}
