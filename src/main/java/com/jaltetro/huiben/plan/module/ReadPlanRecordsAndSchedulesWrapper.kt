/*
 * Keeps one reading plan's read records and schedules up to date by handing the work to a records
 * delegate and a schedules delegate that both write into the same ReadPlanData. attach() must run
 * first: it creates both delegates, registers the records listener, and starts collecting the user
 * state flow. Until then the flows are null and every refresh call does nothing. On a login or
 * logout success it reloads both parts with notification.
 */
package com.jaltetro.huiben.plan.module

import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.entity.ReadPlanReadRecord
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.plan.data.ReadPlanData
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.IUserService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 阅读记录、阅读计划变更委托类，辅助进行数据更新操作
 */
class ReadPlanRecordsAndSchedulesWrapper(
    private val planId: String,
    private val viewModelScope: CoroutineScope,
    private val readPlanData: ReadPlanData,
) {
    /**
     * Null until attach(), so each call made through it is skipped before then.
     */
    private var recordsDelegate: ReadPlanRecordsDelegate? = null
    private var schedulesDelegate: ReadPlanSchedulesDelegate? = null

    /**
     * Lazy, so the service lookup happens on first use inside attach's collector.
     */
    private val userService: IUserService by lazy {
        ServiceLocator.getService(UserServiceRoute::class.java).getUserService()
    }

    /**
     * Read from the delegate on every access, so a value read before attach() stays null.
     */
    val recordFlow: MutableSharedFlow<ReadPlanReadRecord>?
        get() = recordsDelegate?.recordFlow

    val recordsListFlow: MutableSharedFlow<List<ReadPlanReadRecord>>?
        get() = recordsDelegate?.recordsListFlow

    /**
     * Runs both reloads in one coroutine, so schedules load only after records finish; true asks
     * each delegate to notify.
     */
    private fun refreshData(planId: String) {
        viewModelScope.launch {
            recordsDelegate?.refreshRecordsData(planId, true)
            schedulesDelegate?.refreshReadPlanSchedulesData(planId, true)
        }
    }

    fun attach() {
        recordsDelegate = ReadPlanRecordsDelegate(planId, viewModelScope, readPlanData)
        recordsDelegate?.register()
        schedulesDelegate = ReadPlanSchedulesDelegate(readPlanData)
        // collectLatest cancels the pending block on a new state, but refreshData launches
        // separately, so a started reload still completes.
        viewModelScope.launch {
            // 登录或退出登录成功后刷新数据
            userService.getUserStateFlow().collectLatest {
                if (it.state == UserState.EVENT_LOGIN_SUCCESS || it.state == UserState.EVENT_LOGINOUT_SUCCESS) {
                    refreshData(planId)
                }
            }
        }
    }

    /**
     * Only the records delegate registers a listener; the collector ends with viewModelScope.
     */
    fun detach() {
        recordsDelegate?.unregister()
    }

    /**
     * false reloads readPlanData.readRecords without emitting on recordsListFlow.
     */
    suspend fun refreshRecords()  {
        recordsDelegate?.refreshRecordsData(planId, false)
    }

    suspend fun refreshSchedules() {
        schedulesDelegate?.refreshReadPlanSchedulesData(planId, false)
    }
}
