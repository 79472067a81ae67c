/*
 * Integer tags for exchange item kinds, kept intact under code shrinking.
 */
package com.jaltetro.huiben.task.exchange

import androidx.annotation.Keep

@Keep
object ExChangeItemType {
    const val TEMP=0
    const val EXCHANGE=1
}
