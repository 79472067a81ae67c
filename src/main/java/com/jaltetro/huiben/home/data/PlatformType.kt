/*
 * Source-retained annotation whose companion holds two platform string constants; the annotation
 * is dropped after compilation, while the constants stay usable.
 */
package com.jaltetro.huiben.home.data

import androidx.annotation.Keep
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Keep
@Retention(AnnotationRetention.SOURCE)
annotation class PlatformType() {
    companion object{
        const val HB = "HB"
        const val HJ = "HJ"
    }
}
