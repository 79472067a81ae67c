package com.jaltetro.huiben.bean

import java.io.Serializable

/**
 * 支付结果
 * @param msg      支付结果描述
 */
data class PayResultBean(
    var isPay: Int,
    var msg: String
) : Serializable
