package com.jaltetro.huiben.service.util

import com.jaltetro.huiben.net.NetResponse

/**
 * Judges the answer of a resource request (AniResHelper.requestResource): failed when the server did not answer
 * SUCCESS or sent no resource; token expired when its status is the token-invalid code.
 */
object AniResResultChecker {
    fun isFailed(result: NetResponse<*>): Boolean = !result.isSuccess || result.data == null

    fun isTokenExpired(result: NetResponse<*>): Boolean = result.checkAuthTokenError()
}
