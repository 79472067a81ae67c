/*
 * Carries one exchange row's text, icon, prize and goods kind; it is Serializable and is handed
 * whole to openExChangeEnterDialog.
 */
package com.jaltetro.huiben.task.exchange

import com.jaltetro.huiben.bean.GoodsType
import java.io.Serializable

data class ExChangeDataBean(
    val title: String,
    val desc: String,
    val icon: String,
    val prize: Int,
    val goodsId: String,
    val goodsType: GoodsType,
    val itemType: Int = ExChangeItemType.EXCHANGE
) : Serializable
