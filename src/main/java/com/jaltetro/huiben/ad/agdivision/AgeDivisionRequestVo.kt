/*
 * A Serializable request holding four lists of chosen options, where allowPost is true only when
 * each of the four lists has at least one entry.
 */
package com.jaltetro.huiben.ad.agdivision

import java.io.Serializable

data class AgeDivisionRequestVo(
    val harvestList: MutableList<AgeDivisionChoiceVo> = mutableListOf(),
    val ageList: MutableList<AgeDivisionChoiceVo> = mutableListOf(),
    val bookList: MutableList<AgeDivisionChoiceVo> = mutableListOf(),
    val likeList: MutableList<AgeDivisionChoiceVo> = mutableListOf()
) : Serializable {
    fun allowPost(): Boolean {
        return harvestList.size > 0 && ageList.size > 0 && bookList.size > 0 && likeList.size > 0
    }
}
