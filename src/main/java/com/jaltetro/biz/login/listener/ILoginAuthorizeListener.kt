/*
 * Receives login progress: a QR code or identifying notice, then either a login result with a
 * status or an error code and message.
 */
package com.jaltetro.biz.login.listener

import com.jaltetro.biz.login.api.response.LoginResultBean

interface ILoginAuthorizeListener {
    fun success(loginResult: LoginResultBean, errCode: Int, errStr: String)

    fun fail(errorCode: Int, errorMessage: String)

    fun obtainQrCode(qrCodePath: String?, qrCodeBytes: ByteArray?)

    fun identifying()

}
