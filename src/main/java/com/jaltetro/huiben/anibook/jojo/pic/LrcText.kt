/*
 * One timed word with its pinyin, where every field is nullable. @Keep stops code shrinkers from
 * renaming or removing it.
 */
package com.jaltetro.huiben.anibook.jojo.pic

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LrcText(
    val endTime: Long?,
    val pinyin: String?,
    val pinyinDisplay: Int?,
    val startTime: Long?,
    val word: String?
) : Serializable
