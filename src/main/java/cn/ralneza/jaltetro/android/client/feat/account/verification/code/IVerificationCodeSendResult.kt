/*
 * Callback pair reporting whether sending a verification code succeeded or threw.
 */
package cn.ralneza.jaltetro.android.client.feat.account.verification.code

interface IVerificationCodeSendResult {
    /**
     * 验证码发送成功
     */
    fun onVerificationCodeSuccess()
    /**
     * 验证码发送异常
     */
    fun onVerificationCodeException()

}
