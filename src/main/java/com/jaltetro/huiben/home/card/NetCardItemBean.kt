/*
 * Gson-parsed page of card results, plus the user's unlocked and total magic card counts.
 */
package com.jaltetro.huiben.home.card

import com.jaltetro.huiben.bean.AniBookResBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NetCardItemBean(val isLastPage: Int = 1,
                           @field:SerializedName("huibenResResps") val cardList: List<AniBookResBean>?,
                           val userUnlockedMagicCardCount: Int,
                           val magicCardCount: Int) : Serializable
