/*
 * Mutable response snapshot: the code defaults to zero, headers and body to null.
 */
package cn.ralneza.android.core.base.newlogger.entity

data class RespData(var code: Int = 0, var headers: String? = null, var body: String? = null)
