package cn.ralneza.jaltetro.android.client.feat.account.verification.code

import cn.ralneza.jaltetro.android.client.feat.account.auth.AuthData

/**
 * Sends a code to the given phone number using the parameters in data.
 */
interface ISendVerificationCode {

    /**
     * 发送验证码
     *
     * @param data 参数类
     * @param phone 手机号
     */
    fun sendVerification(data: AuthData?,phone:String)

}
