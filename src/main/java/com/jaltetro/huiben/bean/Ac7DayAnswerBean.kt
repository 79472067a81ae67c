/*
 * Serializable answer option; only a correct value of exactly 1 counts as correct.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class Ac7DayAnswerBean(
    val answerDesc: String?,

    val answerId: Int,

    val answerImgUrl: String?,

    val answerVoiceUrl: String?,

    val correct: Int,
): Serializable {
    fun isCorrect() = correct == 1
}
