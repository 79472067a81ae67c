/*
 * Holds the paged record stream and the totals flow for a view model. The pager's factory hands
 * totalsFlow to each data source it creates, so the totals from any load reach that flow's
 * collectors. cachedIn keeps loaded pages in viewModelScope when collectors change.
 */
package com.jaltetro.huiben.task.record

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.jaltetro.huiben.base.BaseModule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class ExChangeRecordModule : BaseModule() {


   //记录收入和支出的总值
	val totalsFlow: MutableSharedFlow<Pair<Int,Int>> = MutableSharedFlow()
	var exChangePagingData: Flow<PagingData<ExChangeRecordBean>> = Pager(
		PagingConfig(
			pageSize = 30, // 设置每页加载的数据量为30
			prefetchDistance = 2, // 设置预取距离
			enablePlaceholders = false, // 是否使用placeholders,不使用placeholders
			initialLoadSize = 30 // 设置初始数据加载大小为pagesize
		),
		1
	) { ExChangeRecordDataSource(totalsFlow) }.flow.cachedIn(viewModelScope)
		private set

}
