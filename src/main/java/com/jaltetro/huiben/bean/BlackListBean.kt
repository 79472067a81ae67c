/*
 * Blocklist payload holding a maximum count and the blocked books, with a helper that collects
 * their ids.
 */
package com.jaltetro.huiben.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BlackListBean(
    val hbBlocklistMaxCount: Int,
    val hbResps: List<HbResp>
) : Serializable {

    fun getResIds(): Set<String> {
        return hbResps.map {
            // Numeric ids become strings, and duplicates collapse into one entry in the Set.
            it.resId.toString()
        }.toSet()
    }

    @Keep
    data class HbResp(
        val resId: Int,
        val resName: String,
        val resPic: String,
        var isEdit: Boolean = false
    ) : Serializable
}
