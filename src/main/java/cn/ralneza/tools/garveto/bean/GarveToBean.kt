/*
 * Holds a string code, a message and a nullable list of string lists.
 */
package cn.ralneza.tools.garveto.bean

import androidx.annotation.Keep

@Keep
data class GarveToBean(
    val code: String,
    val message: String,
    val data: List<List<String>>?
)
