/*
 * Album cover model filled from JSON whose keys differ from the property names, plus mutable
 * fields set after parsing.
 */
package com.jaltetro.huiben.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AblumCoverBean(

    @SerializedName("huibenCount") val albumNum: Int = 0,
    @SerializedName("pic") val albumImg: String,
    @SerializedName("name") val title: String = "",
    @SerializedName("id")
    val albumId: Int,
) : Serializable {
    var isLoadMore: Boolean = false
    var analyseObj: SerializableJsonObject? = null

    var _card_name: String? = null
    var _tab_name: String? = null
    var _referrer: String? = null

    /**
     * Defaults to 1, whereas albumNum defaults to 0.
     */
    var hjCountNum: Int = 1;
}
