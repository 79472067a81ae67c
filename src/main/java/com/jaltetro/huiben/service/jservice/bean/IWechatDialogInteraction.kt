package com.jaltetro.huiben.service.jservice.bean

import java.io.Serializable

/**
 * 加微信弹窗（包含图片）交互
 */
interface IWechatDialogInteraction: Serializable {

    /**
     * 获取图片是否是长图片
     */
    fun isFullImageQr(): Boolean

    /**
     * 弹窗显示时
     */
    fun onShow() {}

    /**
     * 弹窗关闭时
     */
    fun onClose() {}

}
