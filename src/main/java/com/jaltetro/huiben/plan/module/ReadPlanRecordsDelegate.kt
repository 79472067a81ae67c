/*
 * Keeps readPlanData.readRecords and the books' read flags in step with the record service for one
 * plan. The listener added by register() takes new records for this plan, marks the matching book
 * read, and emits each new record on recordFlow. refreshRecordsData replaces the whole list and
 * can emit it on recordsListFlow. Both flows have no replay, so a value emitted while nobody
 * collects is lost.
 */
package com.jaltetro.huiben.plan.module

import android.text.TextUtils
import com.jaltetro.huiben.entity.ReadPlanReadRecord
import com.jaltetro.huiben.plan.data.ReadPlanData
import com.jaltetro.huiben.service.jservice.IReadPlanRecordChangeListener
import com.jaltetro.huiben.service.jservice.JServiceLocator2
import logging.Logger2 as Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * 阅读记录变更委托类，辅助进行数据更新操作
 */
class ReadPlanRecordsDelegate(
    private val planId: String,
    private val viewModelScope: CoroutineScope,
    private val readPlanData: ReadPlanData,
) {
    val recordFlow: MutableSharedFlow<ReadPlanReadRecord> = MutableSharedFlow()
    private val recordsFlow: MutableSharedFlow<List<ReadPlanReadRecord>> = MutableSharedFlow()

    /**
     * Exposes the private flow under the same mutable type.
     */
    val recordsListFlow: MutableSharedFlow<List<ReadPlanReadRecord>> get() = recordsFlow

    private val recordChangeListener = object : IReadPlanRecordChangeListener {
        override fun onRecordAdd(readRecord: ReadPlanReadRecord) {
            Logger.e("onRecordAdd")
            // 判断是不是当前的计划
            if (!isSamePlan(readRecord.planId, planId)) {
                Logger.e("current planId=${planId},changePlanId=${readRecord.planId}")
                return
            }

            // Flattens stages, then weeks, into a single list of books.
            val readPlanBooks = readPlanData.stages
                .flatMap { stage -> stage.readPlanWeekList.flatMap { it.books } }

            // Only the first matching book is marked. It is marked even when the record turns out
            // to be a duplicate below. A null resId on both sides also matches.
            readPlanBooks.find { TextUtils.equals(it.book?.resId, readRecord.resId) }?.read = true

            // 上面的复杂流只是为了找到同为传过来的书本实例并设置已读状态
            // 添加阅读记录
            if (!readPlanData.readRecords.contains(readRecord)) {
                readPlanData.readRecords.add(readRecord)
                // emit suspends, so it runs in a launched coroutine and the callback returns at
                // once.
                viewModelScope.launch {
                    recordFlow.emit(readRecord)
                }
            } else {
                Logger.e("has same readRecord")
            }
        }
    }

    private fun isSamePlan(changePlanId: String?, currentPlanId: String?) =
        TextUtils.equals(changePlanId, currentPlanId)


    fun register() {
        // If the service is unavailable, no listener is added and no record changes arrive.
        JServiceLocator2.getRecordService()?.addRecordChangeListener(recordChangeListener)
    }

    fun unregister() {
        JServiceLocator2.getRecordService()?.removeRecordChangeListener(recordChangeListener)
    }


    /**
     * Uses the planId argument, not the field. A missing service gives an empty list. The result
     * is copied into a new mutable list so later adds don't touch the emitted list.
     */
    suspend fun refreshRecordsData(planId: String, isNotify: Boolean) {
        val data = JServiceLocator2.getRecordService()?.getReadRecords(planId) ?: emptyList()
        readPlanData.readRecords = data.toMutableList()
        if (isNotify) {
            recordsListFlow.emit(data)
        }
    }
}
