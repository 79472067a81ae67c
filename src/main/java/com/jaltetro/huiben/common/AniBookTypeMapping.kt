/*
 * Turns raw type strings into AniBookType, then into the player's BookType, one value to one
 * value.
 */
package com.jaltetro.huiben.common

import com.jaltetro.huiben.player.BookType

/**
 * Matching is exact and case-sensitive, so "jojo" falls to UNKNOWN, and "MATRIX_STATIC" yields
 * JOJO_PIC.
 */
fun String.toAniBookType(): AniBookType = when (this) {
    "MATRIX_STATIC" -> AniBookType.JOJO_PIC
    "JOJO" -> AniBookType.JOJO
    "YILA" -> AniBookType.ELLA
    "SHERLOCK" -> AniBookType.SHERLOCK
    else -> AniBookType.UNKNOWN
}

fun AniBookType.toBookType(): BookType {
    return when(this) {
        AniBookType.JOJO -> BookType.JOJO
        AniBookType.JOJO_PIC -> BookType.JOJO_PIC
        AniBookType.ELLA -> BookType.ELLA
        AniBookType.SHERLOCK -> BookType.SHERLOCK
        AniBookType.UNKNOWN -> BookType.UNKNOWN
    }
}
