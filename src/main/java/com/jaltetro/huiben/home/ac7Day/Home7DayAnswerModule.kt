/*
 * Handles the question-and-answer step of the 7-day reading check-in: it sends click analytics for
 * answer and audio taps, each tagged with a learn step built from taskInfo, and it reports answer
 * results and answer records to the server on the network scope. replyAnswerResult emits the given
 * step on stepFlow whether its request succeeds or throws. replyAnswerRecord only logs when a
 * record fails. taskInfo must be assigned before either click method runs, because both read it.
 */
package com.jaltetro.huiben.home.ac7Day

import api.ApiService
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.Ac7DayTaskInfo
import com.jaltetro.huiben.home.data.AC7DayRePointBody
import com.jaltetro.huiben.home.data.Ac7DayAnswerRecordBody
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.util.AnalyseUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger2 as AppLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class Home7DayAnswerModule : BaseModule() {

    /**
     * With no replay or buffer, an emission made while nothing is collecting is dropped, and emit
     * suspends until every current collector takes the value.
     */
    val stepFlow: MutableSharedFlow<Int> = MutableSharedFlow()// 请求结束后发射 curStep
    val resultFlow: MutableSharedFlow<Int> = MutableSharedFlow()
    val recordFlow: MutableSharedFlow<Int> = MutableSharedFlow()

    /**
     * replyAnswerResult takes its own curStep parameter, which shadows this property, so that
     * method never reads this value.
     */
    var curStep = 2

    lateinit var taskInfo: Ac7DayTaskInfo

    /**
     * 答案点击
     * */
    fun addItemClickPoint(result: Boolean, materialStr: String, stepIndex: Int) {
        AnalyseUtil.appClick {
            this["\$screen_name"] = "打卡活动页"
            this["\$title"] = "7天阅读打卡"
            this["topic_name"] = "问答环节"
            this["course_stage"] = "第${taskInfo.taskIndex}天"
            this["\$element_name"] = if (result) "正确项" else "错误项"
            this["learn_step"] = getLearnStep(taskInfo, stepIndex)
            this["material_type"] = materialStr
        }
    }

    /**
     * 音频点击上报
     * */
    fun addVoicClickPoint(stepIndex: Int, elementName: String) {
        AnalyseUtil.appClick {
            this["\$screen_name"] = "打卡活动页"
            this["\$title"] = "7天阅读打卡"
            this["topic_name"] = "问答环节"
            this["\$element_name"] = elementName
            this["learn_step"] = getLearnStep(taskInfo, stepIndex)
        }
    }

    /**
     * 上报作答反馈
     * */
    fun replyAnswerResult(stepId: Int, curStep: Int) {
        // Any exception from the request lands here, and the step is still emitted from a new
        // coroutine, because the failed coroutine can no longer emit.
        val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                NetManager.netScope().launch {
                    stepFlow.emit(curStep)
                }
            }
        }
        NetManager.netScope().launch(Dispatchers.IO + exceptionHandler) {
            val body = AC7DayRePointBody(stepId)
            val apiService = NetManager.retrofit().create(ApiService::class.java)
            apiService.reportAnswerResult(body)
            stepFlow.emit(curStep)
        }
    }

    /**
     * 上报答题记录
     * */
    fun replyAnswerRecord(topicId: Int) {
        val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                NetManager.netScope().launch {
                    AppLogger.i("上报记录异常，topicId = $topicId")
                }
            }
        }
        NetManager.netScope().launch(Dispatchers.IO + exceptionHandler) {
            val body = Ac7DayAnswerRecordBody(topicId)
            val apiService = NetManager.retrofit().create(ApiService::class.java)
            val response = apiService.reportAnswerRecord(body)
            // Only an explicit false is logged, so a null data field passes without a log line.
            if (response.data == false) {
                AppLogger.i("上报记录异常，topicId = $topicId")
            }
        }
    }

    /**
     * 获取learnStep 格式 x_y
     * */
    fun getLearnStep(taskInfo: Ac7DayTaskInfo, stepIndex: Int): String {
        // A stepIndex of 0 is reported as 1, so taskIndex 3 with stepIndex 0 gives "3_1", and with
        // stepIndex 2 gives "3_2".
        return "${taskInfo.taskIndex}_${if (stepIndex == 0) 1 else stepIndex}"
    }

}
