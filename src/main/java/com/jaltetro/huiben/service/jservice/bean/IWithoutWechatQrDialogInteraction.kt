/*
 * Declares callbacks for a no-WeChat QR dialog: shown, closed, and whether the QR fills the whole
 * image; the interface extends Serializable.
 */
package com.jaltetro.huiben.service.jservice.bean

import java.io.Serializable

/**
 * 无微信二维码弹窗回调接口。
 */
interface IWithoutWechatQrDialogInteraction : Serializable {
    fun onShow()
    fun onClose()
    fun isFullImageQr(): Boolean

    object InteractionDefaults {
        @JvmStatic
        fun dispatchShow(interaction: IWithoutWechatQrDialogInteraction) {}

        @JvmStatic
        fun dispatchClose(interaction: IWithoutWechatQrDialogInteraction) {}
    }
}
