/*
 * Today's task, whose JSON key huibenResResp becomes bookNetBean; bookBean converts it on first
 * read and keeps the result.
 */
package com.jaltetro.huiben.home.data

import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.bean.toAniBookBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AcTodayTask(
    val activityId: String,
    @SerializedName("huibenResResp")
    val bookNetBean: AniBookResBean
): Serializable{
    /**
     * The getter caches toAniBookBean's result in the backing field; assigning null makes the next
     * read convert again, while a non-null assignment is kept.
     */
    var bookBean: AniBookBean? = null
    get() {
        // 为空时由bookNetBean转换
        field = field ?: bookNetBean.toAniBookBean()
        return field
    }
}
