/*
 * Keeps an in-memory set of plan book read records, loaded through one of two strategies picked by
 * the current login state, and notifies registered listeners when it changes. The set is filled
 * lazily by the first load or save, fully reloaded when a login or logout event arrives, and grown
 * by one record after each successful save. Strategy calls run on the IO dispatcher, while the set
 * and the listener callbacks are touched on Main.
 */
package com.jaltetro.huiben.plan.record

import com.jaltetro.huiben.DialogLauncher
import com.jaltetro.huiben.entity.PlanBookReadRecord
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.plan.data.PlanReportData
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.IUserService
import logging.Logger2 as AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlanBookRecord {

    /**
     * Null means not loaded yet; setRecords makes it an empty set before querying, so it stays
     * non-null afterwards even when the strategy returns null.
     */
    private var readRecords: MutableSet<PlanBookReadRecord>? = null

    private val loginReadRecordStrategy by lazy { LoginReadRecordStrategy() }
    private val notLoginReadRecordStrategy by lazy { NotLoginReadRecordStrategy() }

    private var scope: CoroutineScope = MainScope()
    private val listeners = arrayListOf<RecordChangeListener>()

    private val userService: IUserService by lazy {
        DialogLauncher.getProvider(UserServiceRoute::class.java).getUserService()
    }

    init {
        // Only login success and logout success trigger a reload; other user states are ignored.
        scope.launch {
            userService.getUserStateFlow().collectLatest {
                if (it.getState() == UserState.EVENT_LOGIN_SUCCESS || it.getState() == UserState.EVENT_LOGINOUT_SUCCESS) {
                    refreshRecords()
                }
            }
        }
    }

    /**
     * Chosen on every call, so loads and saves follow the login state at that moment.
     */
    private fun selectStrategy(): ReadRecordStrategy =
        if (isLoggedIn()) loginReadRecordStrategy else notLoginReadRecordStrategy

    private fun isLoggedIn() =
        DialogLauncher.getProvider(UserServiceRoute::class.java).getUserService().isLogin()

    private fun refreshRecords() {
        // Listeners receive the reloaded set; if the strategy returned null they get it empty.
        scope.launch(Dispatchers.IO) {
            setRecords(true)
            readRecords?.let { list ->
                withContext(Dispatchers.Main) {
                    listeners.forEach { it.onRecordsRefreshed(list) }
                }
            }
        }
    }

    private suspend fun setRecords(isRefresh: Boolean = false) {
        // Without a forced refresh, any earlier load counts, even one whose result was null and
        // left the set empty.
        if (readRecords != null && !isRefresh) return
        if (readRecords == null) {
            readRecords = mutableSetOf()
        }

        val recordList = selectStrategy().getReadRecords()
        if (recordList == null && !isRefresh) {
            AppLogger.i("get readRecords err")
            return
        } else if (recordList == null) {
            AppLogger.i("readRecords is null,maybe request readRecords network has err")
        }

        withContext(Dispatchers.Main) {
            val list: List<PlanBookReadRecord> = recordList ?: listOf()
            readRecords?.clear()
            readRecords?.addAll(list)
        }
    }

    fun addRecordChangeListener(recordChangeListener: RecordChangeListener) {
        // Adding the same listener twice has no effect.
        if (listeners.contains(recordChangeListener)) return
        listeners.add(recordChangeListener)
    }

    suspend fun getReadRecordList(): MutableSet<PlanBookReadRecord> {
        setRecords()
        // Safe after setRecords, which always leaves the set non-null; callers get the live set
        // that refreshes clear and refill.
        return readRecords!!
    }

    fun removeRecordChangeListener(recordChangeListener: RecordChangeListener) {
        listeners.remove(recordChangeListener)
    }

    fun save(reportData: PlanReportData) {
        scope.launch(Dispatchers.IO) {
            setRecords()
            // A false result leaves the cache untouched and notifies no listener.
            val success = selectStrategy().saveReadRecord(reportData)
            // The local cache is only updated when the strategy returns true
            if (!success) return@launch

            withContext(Dispatchers.Main) {
                // The record is built from the report's contentId converted to Long and its
                // contentType.
                val record = PlanBookReadRecord(reportData.contentId.toLong(), reportData.contentType)
                readRecords?.add(record)
                listeners.forEach {
                    it.onRecordAdded(record)
                }
            }
        }
    }

}
