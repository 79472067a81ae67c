package com.jaltetro.huiben.home.data

import java.io.Serializable

//问题回答完成状态
data class AnswerFinishEvent(val answerFinish: Boolean) : Serializable
