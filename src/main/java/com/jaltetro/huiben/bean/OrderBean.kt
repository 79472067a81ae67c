/*
 * Serializable data holder for one order and a list of order numbers left unpaid.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class OrderBean(
    var orderNo: String,
    var amount: Int,
    var productName: String,
    var price: Int,
    var mallPayUrl: String,
    var callBackUrl: String?,
    var notPayOrderNoList: List<String>
) : Serializable
