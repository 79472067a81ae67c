/*
 * Generic response wrapper holding a code, a message and nullable data.
 */
package com.jaltetro.lib.privacy.bean

import androidx.annotation.Keep

@Keep
class NetResponse<T> {

    val code: String = ""

    val message: String = ""

    val data: T? = null
}
