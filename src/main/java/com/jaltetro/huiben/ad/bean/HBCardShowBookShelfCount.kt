/*
 * Holds one integer limit read from the "limit_count" configuration key.
 */
package com.jaltetro.huiben.ad.bean

import com.jaltetro.huiben.bean.AdConfigSource
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HBCardShowBookShelfCount(
    @field:SerializedName("limit_count") val limitCount: Int
) : Serializable, AdConfigSource{
}
