/*
 * Callback contract for a share outcome: success, or failure with code and message.
 */
package com.jaltetro.biz.wechat.share

interface IWeChatShareMessageListener {
    fun shareMessageSuccess()
    fun shareMessageFail(errorCode: Int, errorMessage: String)
}
