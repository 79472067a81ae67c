/*
 * Collect request body of two strings; @Keep preserves it under shrinking.
 */
package com.jaltetro.huiben.home.data

import androidx.annotation.Keep

@Keep
data class CollectRequestBody(val resId: String, val type: String)
