/*
 * A question with a voice prompt and optional answers.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class Ac7DayTopic(
        val topicId: Int,
        //题目名称
        val topicName: String,
        //题目语音
        val topicVoiceUrl: String,
        //答案列表
        val answerList: ArrayList<Ac7DayAnswerBean>? = null
) : Serializable {
    /**
     * A null list gives false; an empty list throws from first().
     */
    fun isImgAnswer(): Boolean {
        return !answerList?.first()?.answerImgUrl.isNullOrEmpty()
    }
}
