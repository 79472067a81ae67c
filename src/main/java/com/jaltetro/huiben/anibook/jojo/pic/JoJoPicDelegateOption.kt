/*
 * Holds the serializable options for the book: bgm, a try-read flag that defaults to true, the
 * book data and the load delegate.
 */
package com.jaltetro.huiben.anibook.jojo.pic

import delegate.PicDelegateOption
import java.io.Serializable

class JoJoPicDelegateOption : PicDelegateOption, Serializable {
    var bgm: String? = null
    var isTryRead: Boolean = true
    var picBookData: PicBookData? = null
    var picLoadDelegate: IPicLoadDelegate? = null
}
