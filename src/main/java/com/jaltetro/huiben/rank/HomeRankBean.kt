/*
 * Holds one ranking card's id, titles and books, is serializable, and always reports item type 14
 * for typed lists.
 */
package com.jaltetro.huiben.rank

import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.TypedItem
import java.io.Serializable
import org.json.JSONObject

data class HomeRankBean(
    val id: String,
    val mastTitle: String,
    val subTitle: String?,
    val books: ArrayList<AniBookBean>,
) : Serializable, TypedItem {

    // 埋点
    var analyseObj: JSONObject? = null

    override val type: Int
        get() = 14
}
