package com.jaltetro.huiben.plan.record

import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.entity.ReadPlanReadRecord
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.jservice.ReadPlanRecordListener
import com.jaltetro.huiben.service.jservice.ReadPlanServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import plancontent.PlanContentReadState
import java.util.concurrent.CopyOnWriteArrayList

/**
 * @describe: 对指定阅读计划的阅读记录进行管理
 */
class ReadPlanRecordManager(private val planId: String, private val lifecycleOwner: LifecycleOwner) {
    //当前阅读计划的阅读记录
    private var readRecords: MutableList<ReadPlanReadRecord>? = null
    private var isReleased = false
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        // Unregisters from the service and drops all listeners when the owner is destroyed.
        override fun onDestroy(owner: LifecycleOwner) {
            release()
        }
    }

    private val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }
    private val listeners = CopyOnWriteArrayList<RecordDataChangeListener>()
    private val readRecordListener = object : ReadPlanRecordListener {
        override fun onRecordChanged(readRecord: ReadPlanReadRecord) {
            // Changes for other plans are ignored. Before the first load the list is null, so the
            // change is not stored, but listeners are still notified.
            if (!isSamePlan(readRecord.planId, planId)) return
            //更新阅读记录
            readRecords?.add(readRecord)
            //通知其他监听者
            for (listener in listeners) {
                listener.onRecordChanged(readRecord)
            }
        }
    }

    init {
        //登录成功，退出成功之后，刷新阅读记录
        lifecycleOwner.lifecycleScope.launch {
            userService.observeUserEvent()
                .collectLatest {
                    // The refresh runs in its own coroutine, so collectLatest cancelling on a
                    // newer event does not stop a refresh already started.
                    if (it.state == UserState.EVENT_LOGIN_SUCCESS || it.state == UserState.EVENT_LOGINOUT_SUCCESS) {
                        refreshRecords(planId)
                    }
                }
        }
        //绑定生命周期
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }

    fun addListener(recordDataChangeListener: RecordDataChangeListener) {
        registerListener()
        if (listeners.contains(recordDataChangeListener)) return
        listeners.add(recordDataChangeListener)
    }

    fun getReadRecords(): List<ReadPlanReadRecord> {
        // Returns the live list, or an empty list before the first load.
        return readRecords ?: emptyList()
    }

    /**
     * 对列表中的所有实体进行已读标识的设置
     * 注意：确认传入的data是具体为实体
     */
    fun markReadStates(list: List<Any>) {
        // Items that are not PlanContentReadState are skipped.
        for (d in list) if (d is PlanContentReadState) applyReadState(d)
    }

    fun applyReadState(planBookReadCord: PlanContentReadState) {
        val readRecord = getReadRecords()
            .find {
                // A record counts only if both plan id and resource id match.
                TextUtils.equals(it.planId, planBookReadCord.getPlanId()) && TextUtils.equals(it.resId, planBookReadCord.contentId())
            }
        // Read state is set to false when nothing matches, clearing any earlier mark.
        planBookReadCord.setRead(readRecord != null)
    }

    suspend fun tryReadyPlanReadRecords(planId: String, isForceRefresh: Boolean = false) {
        if (readRecords != null && !isForceRefresh) {
            return
        }
        if (readRecords == null) {
            readRecords = mutableListOf()
        }
        // Uses plain let, so a null result still enters the block. Without force, the list set
        // above stays empty and later unforced calls return early.
        ReadPlanServiceProvider.getService()?.queryReadRecords(planId).let {
            if (it == null && !isForceRefresh) {
                Logger2.i("get readRecords err")
                return
            }
            if (it == null) {
                Logger2.i("readRecords is null,maybe request readRecords network has err")
            }
            // Unforced calls stop here on a null query. Forced calls clear the list, and a null
            // result leaves it empty.
            withContext(Dispatchers.Main) {
                readRecords?.let { recordList ->
                    recordList.clear()
                    recordList.addAll(it ?: arrayListOf())
                }
            }
        }
    }

    private fun refreshRecords(planId: String) {
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            tryReadyPlanReadRecords(planId, true)
            // Listeners get the manager's own mutable list, not a copy.
            val records = readRecords ?: return@launch
            withContext(Dispatchers.Main) {
                //通知其他监听者
                for (listener in listeners) {
                    listener.onRecordsRefreshed(records)
                }
            }
        }
    }

    private fun release() {
        isReleased = true
        unregisterListener()
        listeners.clear()
    }

    private fun registerListener() {
        if (isReleased) return
        ReadPlanServiceProvider.getService()?.addRecordChangeListener(readRecordListener)
    }


    private fun unregisterListener() {
        ReadPlanServiceProvider.getService()?.removeRecordChangeListener(readRecordListener)
    }

    private fun isSamePlan(changePlanId: String?, planId: String?): Boolean {
        return TextUtils.equals(changePlanId, planId)
    }

}
