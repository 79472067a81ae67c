/*
 * A named ArrayList of page items that @Keep keeps from code shrinking.
 */
package com.jaltetro.huiben.anibook.jojo.pic

import androidx.annotation.Keep

@Keep
class PictureBooksPageInfo : ArrayList<PictureBooksPageInfoItem>()
