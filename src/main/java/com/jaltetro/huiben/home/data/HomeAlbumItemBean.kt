/*
 * Album row pairing a top cover with an optional bottom one; TypedItem reports type 13.
 */
package com.jaltetro.huiben.home.data

import com.jaltetro.huiben.bean.AblumCoverBean
import com.jaltetro.huiben.bean.TypedItem
import java.io.Serializable
import org.json.JSONArray

/**
 * 绘集列表实体类
 */
data class HomeAlbumItemBean(
    var isHeader: Boolean = false,//是否展示条目头,默认为false
    val masterTitle: String? = null,
    val subTitle: String? = null,
    val topAlbumBean: AblumCoverBean,
    val bottomAlbumBean: AblumCoverBean?,
): TypedItem, Serializable {

    override val type: Int get() = 13

    /**
     * Body fields, so equals, hashCode, copy and toString ignore this and the two below.
     */
    var _album_ids: JSONArray? = null

    var _card_name:String?= null

    var _tab_name:String? = null
}
