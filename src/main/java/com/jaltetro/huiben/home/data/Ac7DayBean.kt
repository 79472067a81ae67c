/*
 * Gson payload that maps the JSON key "windows" onto ac7DayReward, beside two Boolean flags.
 */
package com.jaltetro.huiben.home.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Ac7DayBean(
    val isShowAct: Boolean = true,
    val isShowWindows: Boolean = true,

    @SerializedName("windows")
    val ac7DayReward: Ac7DayInfo
): Serializable{
    /**
     * True only when the nested userType, read from JSON "type", is 2.
     */
    fun userIsOpen7DayAc():Boolean{
     return ac7DayReward.userType == 2
    }
}
