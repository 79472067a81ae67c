/*
 * Album basic details read by Gson, with JSON "id" mapped to albumId; defaults are -1 and empty
 * strings.
 */
package com.jaltetro.huiben.home.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AlbumDetailBasicMessage(
    @SerializedName("id") val albumId: Int = -1,
    /** 书籍名称 */
    val name: String = "",
    /** 封面地址 */
    val pic: String = "",
    /**  获奖情况 */
    val rewardLabels: String = "",
    /** 故事简介 */
    val description: String = "",
    /** 作品介绍 */
    val introduction: String = "",
    /** 推荐语 */
    val recommendDescription: String = "",
    /** 书籍分组图 */
    val foregroundImage: String = "",
) : Serializable {
    val rewardLabelList : List<String>
        get() {
            // Empty entries are dropped, so "a,,b" gives [a, b] and "" gives an empty list.
            return rewardLabels.split(",").filter { it.isNotEmpty() }
        }

}
