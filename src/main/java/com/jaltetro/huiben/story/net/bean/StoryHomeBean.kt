/*
 * Serializable group of albums. The horizontal code picks the cover style, and values other than 0
 * or 1 match neither check.
 */
package com.jaltetro.huiben.story.net.bean

import java.io.Serializable

data class StoryHomeBean(
    val groupName: String,
    val hjInfoResps: List<HjInfoResp>,

    //0:普通封面，1:IP封面
    val horizontal:Int,
    val id: Int
) : Serializable {
    fun isIPCover() = horizontal == 1

    fun isNormalCover() = horizontal == 0

    data class HjInfoResp(
        val albumId: Int,
        val countAudios:Int,
        val desc: String,
        val name: String,
        val pic: String
    ) : Serializable
}
