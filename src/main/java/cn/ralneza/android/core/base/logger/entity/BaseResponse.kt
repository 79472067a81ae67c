/*
 * Generic response wrapper holding a status code, an optional info message and a typed data
 * payload.
 */
package cn.ralneza.android.core.base.logger.entity

data class BaseResponse<D>(val status: Int, val info: String?, val data: D)
