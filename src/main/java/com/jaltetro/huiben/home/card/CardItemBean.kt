/*
 * Immutable card model holding images, text, unlock state, an optional linked book and
 * gained-versus-total card counts.
 */
package com.jaltetro.huiben.home.card

import com.jaltetro.huiben.bean.AniBookBean
import java.io.Serializable

data class CardItemBean(val bgImgUrl: String, val fgImgUrl: String, val isUnLock: Boolean,
                        val cardTitle: String, val cardTime: String,
                        val cardFrom: String, val cardContent: String, val bookBean: AniBookBean?,
                        val cardId: String, val totalCardNum: Int, val gainCardNum: Int) : Serializable {
    /**
     * Exact string match on cardFrom, so any other source text gives false.
     */
    fun is7DayAcCard(): Boolean = cardFrom == "7日打卡"
}
