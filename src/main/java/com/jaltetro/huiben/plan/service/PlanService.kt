/*
 * Exposes the read-plan module to the rest of the app: read-record queries, handling of book extra
 * data, screen navigation, cache clearing and change listeners. Record lookups go through
 * readRecordStrategy, which picks the logged-in or not-logged-in strategy on every access from the
 * user service's current login state. saveReadPlanExtraData parses a JSON string into
 * PlanBookExtraData, then checks in a coroutine whether that content is already read, and if it
 * is, tells the listeners. Listeners are kept in one in-memory list that the add, remove and
 * notify methods share.
 */
package com.jaltetro.huiben.plan.service

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.entity.ReadPlanReadRecord
import com.jaltetro.huiben.plan.activity.ReadPlanActivity
import com.jaltetro.huiben.plan.activity.ReadPlanOutlineActivity
import com.jaltetro.huiben.plan.data.PlanBookExtraData
import com.jaltetro.huiben.plan.record.LoginReadRecordStrategy
import com.jaltetro.huiben.plan.record.NotLoginReadRecordStrategy
import com.jaltetro.huiben.plan.record.ReadPlanReadLastManager
import com.jaltetro.huiben.plan.record.ReadPlanRecordRepository
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.huiben.service.jservice.ReadPlanRecordListener
import com.jaltetro.huiben.service.jservice.ReadPlanService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import org.json.JSONObject

/** 阅读计划模块对外提供的服务 */
class PlanService : ReadPlanService {

    /**
     * Kept in registration order; addRecordChangeListener keeps out duplicates, so each listener
     * gets one call per change.
     */
    private val recordChangeListeners = mutableListOf<ReadPlanRecordListener>()

    /** 记录变更，通知外部 */
    private fun notifyRecordChanged(readPlanReadRecord: ReadPlanReadRecord) {
        for (listener in recordChangeListeners) {
            listener.onRecordChanged(readPlanReadRecord)
        }
    }

    private val loginReadRecordStrategy by lazy { LoginReadRecordStrategy() }

    private val notLoginReadRecordStrategy by lazy { NotLoginReadRecordStrategy() }

    /**
     * Chosen again on each access, so logging in or out takes effect on the next query without
     * rebuilding this service.
     */
    private val readRecordStrategy: ReadPlanRecordRepository
        get() = if (isLoggedIn) loginReadRecordStrategy else notLoginReadRecordStrategy

    private val isLoggedIn: Boolean
        get() = RouterFitProxy.createService(ServiceRoute::class.java).userService.isLogin()

    override suspend fun queryReadRecords(
        planId: String
    ): List<ReadPlanReadRecord>? {
        return readRecordStrategy.fetchReadRecords(planId)
    }

    override fun saveReadPlanExtraData(bookExtraDataJsonString: String) {
        val bookExtraDataString = bookExtraDataJsonString ?: return
        val data =
            try {
                // The plan data is nested as a JSON string under this key; any parse failure in
                // this block is logged and ends the method.
                val extraData = JSONObject(bookExtraDataString).optString("key_read_plan_data")
                    ?: return
                GsonUtils.fromJson(extraData, PlanBookExtraData::class.java)
            } catch (e: Exception) {
                Logger.error(e)
                null
            } ?: return

        // MainScope runs on the main dispatcher, so the listeners are notified on the main thread
        // after the suspending lookup returns.
        MainScope().launch {
            val hasRecord = hasReadRecord(data.planId.toString(), data.contentId, data.contentType)
            if (hasRecord) {
                // Only planId and contentId are passed on; contentType is used just for the
                // lookup.
                val record =
                    ReadPlanReadRecord(
                        planId = data.planId.toString(),
                        resId = data.contentId
                    )
                notifyRecordChanged(record)
            }
        }
    }

    /** 跳转阅读计划大纲页面 */
    override fun startReadPlanActivity(context: Context, planId: String) {
        val intent = Intent(context, ReadPlanOutlineActivity::class.java)
        intent.putExtra("key_plan_id", planId)
        context.startActivity(intent)
    }

    override fun startReadPlanDetailActivity(context: Context, planId: String) {
        if (planId.isNullOrEmpty()) {
            Logger.info("toReadPlan, planId is null")
            return
        }
        val intent = Intent(context, ReadPlanActivity::class.java)
        intent.putExtra("key_plan_id", planId)
        context.startActivity(intent)
    }

    override fun clearReadPlanCache() {
        // Runs on the IO dispatcher; if the database holder, database or DAO is null, the delete
        // is skipped but the local last-read data is still cleared.
        MainScope().launch(Dispatchers.IO) {
            ServiceLocator.getDatabaseHolder()?.getAppDatabase()?.getReadPlanRecordDao()?.deleteAll()
            ReadPlanReadLastManager.clearLocalReadLast()
        }
    }

    override fun addRecordChangeListener(recordChangeListener: ReadPlanRecordListener) {
        if (recordChangeListeners.contains(recordChangeListener)) {
            return
        }
        recordChangeListeners.add(recordChangeListener)
    }

    override fun removeRecordChangeListener(recordChangeListener: ReadPlanRecordListener) {
        recordChangeListeners.remove(recordChangeListener)
    }

    suspend fun hasReadRecord(
        planId: String,
        contentId: String,
        contentType: String
    ): Boolean {
        return readRecordStrategy.isContentRead(planId, contentId, contentType)
    }
}
