package com.jaltetro.huiben.service.jservice.bean

import java.io.Serializable

/**
 * 业务参数对象
 */
data class BusinessParams(
    // 加微信弹窗的操作回调
    val wechatDialogInteraction: IWechatDialogInteraction? = null
) : Serializable
