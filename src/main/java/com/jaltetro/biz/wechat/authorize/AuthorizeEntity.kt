/*
 * Holds one WeChat authorization result. isAuthorizeSuccess() checks only that errCode is 0, and
 * the RESP_CODE_* constants are the possible respCode kinds.
 */
package com.jaltetro.biz.wechat.authorize

data class AuthorizeEntity(
    val code: String? = null,
    val type: Int = 0,
    val respCode: Int = 0,
    val respFilePath: String? = null,
    val errCode: Int = 0,
    val errStr: String? = null,
) {
    fun isAuthorizeSuccess(): Boolean {
        return errCode == 0
    }

    companion object {
        const val RESP_CODE_AUTH_RESULT = 0

        const val RESP_CODE_QR_CODE = 1

        const val RESP_CODE_SCAN_STATUS = 2
    }
}
