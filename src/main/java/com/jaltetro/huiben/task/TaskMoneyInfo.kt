package com.jaltetro.huiben.task

import java.io.Serializable

/**
 * 货币信息
 * */
data class TaskMoneyInfo(val currencyCode: String,
                         val currencyQuantity: Int,
                         val ucId: String) : Serializable
