/*
 * One serializable page record. position is a mutable body field, so the data-class equals,
 * hashCode and copy leave it out.
 */
package com.jaltetro.huiben.anibook.jojo.pic

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PictureBooksPageInfoItem(
    val pageContents: PageContents?,
    val pageOrder: Int?,
    val pageType: String?
) : Serializable {
    var position = 0
}
