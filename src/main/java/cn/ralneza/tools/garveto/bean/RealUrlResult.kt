/*
 * Holds a numeric code, a message and an optional URL; isSuccess is mutable and defaults to false.
 */
package cn.ralneza.tools.garveto.bean

import androidx.annotation.Keep

@Keep
data class RealUrlResult(
    val code: Int,
    val message: String,
    val url: String? = "",
    var isSuccess: Boolean? = false
)
