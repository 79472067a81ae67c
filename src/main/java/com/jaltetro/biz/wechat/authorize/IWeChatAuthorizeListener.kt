package com.jaltetro.biz.wechat.authorize

/**
 * 登录授权回调
 */
interface IWeChatAuthorizeListener {

    /**
     * 授权成功
     * @param authorize AuthorizeEntity授权登录回调实体类
     */
    fun authorizeSuccess(authorize: AuthorizeEntity)

    /**
     * 授权失败
     * @param errorCode Int
     * @param errorMessage String?
     */
    fun authorizeFail(errorCode: Int, errorMessage: String)

    /**
     * 授权二维码
     */
    fun authorizeQrCode(qrCodePath: String?, qrCodeBytes: ByteArray?)

    /**
     * 已扫码，还未点击授权按钮
     */
    fun authorizing()
}
