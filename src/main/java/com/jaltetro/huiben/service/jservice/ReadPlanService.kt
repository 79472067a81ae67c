/*
 * Contract for read-plan records, extra data, screens, cache clearing and change listeners.
 */
package com.jaltetro.huiben.service.jservice

import android.content.Context
import com.jaltetro.huiben.entity.ReadPlanReadRecord

interface ReadPlanService {

    /**
     * Suspends, so call it from a coroutine; the list may be null.
     */
    suspend fun queryReadRecords(planId: String): List<ReadPlanReadRecord>?

    fun saveReadPlanExtraData(bookExtraDataJsonString: String)

    fun startReadPlanActivity(context: Context, planId: String)

    fun startReadPlanDetailActivity(context: Context, planId: String)

    fun clearReadPlanCache()

    fun addRecordChangeListener(recordChangeListener: ReadPlanRecordListener)

    fun removeRecordChangeListener(recordChangeListener: ReadPlanRecordListener)
}
