/*
 * Tags book kinds by string; JOJO and SHERLOCK count as JoJo process books, and ELLA and JOJO_PIC
 * support trial reading.
 */
package com.jaltetro.huiben.common

enum class AniBookType(val typeTag: String) {
    ELLA("ella"),
    JOJO("jojo"),
    SHERLOCK("sherlock"),


    // 图片普通文件，试读
    JOJO_PIC("matrix_static"),

    UNKNOWN("unknown");

    fun getName(): String {
        return typeTag
    }

    fun isJoJoProcessBook() = this == JOJO || this == SHERLOCK

    fun isSupportTryRead() = this == ELLA || this == JOJO_PIC
}
