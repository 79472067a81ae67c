/*
 * Keeps the plan id taken from the launch extras and builds a cached, paged outline flow for that
 * plan.
 */
package com.jaltetro.huiben.plan.outline

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.plan.data.PlanOutlineBean
import kotlinx.coroutines.flow.Flow
import logging.Logger2

class PlanOutlineModel : BaseModule() {
    private var planId: String? = null
    private var dataSource: PlanOutlineDataSource? = null

    fun readExtras(extras: Bundle?) {
        if (extras == null) {
            Logger2.warn("extras is null")
            return
        }
        // A missing or empty id is only logged; getPlanId then returns an empty string.
        planId = extras.getString("key_plan_id")
        if (planId.isNullOrEmpty()) {
            Logger2.warn("plan_id is null")
        }
    }

    fun getPlanId(): String {
        return planId ?: ""
    }

    fun getPlanOutlineFlow(callback: (Int) -> Unit): Flow<PagingData<PlanOutlineBean>> {
        // The factory runs for each new paging generation. It reads the plan id at that time and
        // stores the newest source in dataSource. The load sizes set here never reach the request,
        // which follows the source's own page counter. cachedIn keeps loaded pages while
        // viewModelScope lives and shares them among collectors.
        return Pager(
            PagingConfig(
                pageSize = 20,
                prefetchDistance = 2,
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            1
        ) {
            PlanOutlineDataSource(getPlanId(), callback = callback).also { dataSource = it }
        }.flow.cachedIn(viewModelScope)
    }
}
