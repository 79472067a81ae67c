/*
 * Collects the chosen values by category into one request, with every list empty by default.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable
import java.util.ArrayList

data class AgeDivisionRequestVo(
    val harvestList: List<AgeDivisionChoiceVo> = ArrayList(),
    val ageList: List<AgeDivisionChoiceVo> = ArrayList(),
    val bookList: List<AgeDivisionChoiceVo> = ArrayList(),
    val likeList: List<AgeDivisionChoiceVo> = ArrayList()
) : Serializable{

    /**
     * Only age and like choices are required; the harvest and book lists may stay empty.
     */
    fun allowPost(): Boolean {
        return !ageList.isNullOrEmpty() && !likeList.isNullOrEmpty()
    }
}
