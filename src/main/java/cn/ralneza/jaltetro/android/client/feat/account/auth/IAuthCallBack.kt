package cn.ralneza.jaltetro.android.client.feat.account.auth

/**
 * 人机校验回调
 */
interface IAuthCallBack {

    /**
     * 展示人机校验数据
     */
    fun showHumanVerificationView(data: AuthData)

    /**
     * 人机校验返回数据
     */
    fun humanVerificationResult(data: AuthData)

}
