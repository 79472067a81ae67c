/*
 * Holds the reading-plan id taken from the screen's arguments and uses it to query
 * ReadPlanDataSource, either directly through the suspend fetchSchedules or through refreshData,
 * which launches in viewModelScope and emits the result to planDataFlow. loadExtras must run
 * first: until it stores an id, getPlanId returns an empty string, so fetchSchedules passes an
 * empty id on and refreshData emits null.
 */
package com.jaltetro.huiben.plan.module

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.plan.data.ReadPlanMessage
import com.jaltetro.huiben.plan.data.ReadPlanSchedules
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger2
import com.chad.library.adapter.base.entity.MultiItemEntity

class ReadPlanViewModel : BaseModule() {
    private val dataSource = ReadPlanDataSource()
    private var planId: String? = null

    /**
     * Created with no replay buffer, so a value emitted before anything collects is dropped.
     */
    val planDataFlow = MutableSharedFlow<Pair<ReadPlanMessage?, List<MultiItemEntity>>?>()
    val loadingFlow = MutableSharedFlow<Boolean>()

    fun loadExtras(arguments: Bundle?) {
        // Without arguments the previous planId is kept.
        arguments ?: kotlin.run {
            Logger2.log("extras is null")
            return
        }
        planId = arguments.getString("key_plan_id")
        if (planId.isNullOrEmpty()) {
            Logger2.log("plan_id is null")
        }
    }

    fun getPlanId(): String = planId ?: ""

    suspend fun fetchSchedules(): ReadPlanSchedules? = dataSource.getReadPlanSchedules(getPlanId())

    fun refreshData() {
        viewModelScope.launch {
            // An empty id skips the data source, so collectors get null instead of a plan.
            val datas = if (getPlanId().isEmpty()) null else dataSource.getReadPlanList(getPlanId())
            planDataFlow.emit(value = datas)
        }
    }
}
