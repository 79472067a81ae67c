/*
 * Maps network exchange beans to adapter items and ends the list with a placeholder item; a null
 * input gives null.
 */
package com.jaltetro.huiben.task.exchange

import com.jaltetro.huiben.bean.GoodsType
import com.jaltetro.huiben.bean.NetExChangeBean
import java.util.ArrayList

fun List<NetExChangeBean>?.toExChangeDataList(): List<ExChangeDataBean?>? {
    if (this == null) return null
    val listEx: MutableList<ExChangeDataBean?> = ArrayList()
    for (bean in this) {
        // Only the first detail entry supplies the name, poster and goods type.
        val detailResp = bean.detailResps[0]
        // The type string is matched against GoodsType constant names, and no match gives
        // GoodsType.UNKNOWN.
        listEx.add(
            ExChangeDataBean(
                bean.prizeConfigName, detailResp.name,
                detailResp.posterUrl, bean.prize, bean.prizeConfigId,
                GoodsType.values().firstOrNull { it.name == detailResp.type } ?: GoodsType.UNKNOWN
            )
        )
    }
    //末尾追加一个空的占位项
    listEx.add(ExChangeDataBean("", "", "", 1, "", GoodsType.UNKNOWN, ExChangeItemType.TEMP))
    return listEx
}
