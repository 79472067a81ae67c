/*
 * Loads exchange records page by page from the task API for the paging library. On each page that
 * has rows, it also pushes the income and expense totals into the shared flow. The instance's own
 * counter curPage, not the key in the load params, chooses the page to request. The counter rises
 * by one after each page with data, and reachedEnd blocks further requests once the counter passes
 * the server's page count.
 */
package com.jaltetro.huiben.task.record

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.task.TaskApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2
import java.io.IOException

class ExChangeRecordDataSource(private val getData: MutableSharedFlow<Pair<Int, Int>>) :
	PagingSource<Int, ExChangeRecordBean>() {
	private var reachedEnd = false
	private var curPage = 1
	override fun getRefreshKey(state: PagingState<Int, ExChangeRecordBean>): Int? {
		Logger2.e("getRefreshKey")
		return null
	}

	override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ExChangeRecordBean> {
		// Once this flag is set, every later load on this instance returns an empty page without
		// making a request.
		if (reachedEnd) {
			Logger2.e("已经是最后一页")
			return LoadResult.Page(
				data = emptyList(),
				prevKey = null,
				nextKey = null
			)
		}

		//在IO线程请求数据，出错时返回null
		val response = withContext(Dispatchers.IO) {
			try {
				supervisorScope {
					NetManager.getRetrofit().create(TaskApi::class.java)
						.getExChangeRecord(ExChangeTaskRecordRequestBean("StoryBean",curPage, 30))
				}
			} catch (e: Exception) {
				Logger2.logException(e)
				withContext(Dispatchers.Main) {
					Logger2.logException(e)
					null
				}
			}
		}

		// Any exception in the request ends up as null and is reported to the pager as a load
		// error.
		if (response == null) {
			return LoadResult.Error(IOException("网络异常"))
		}
		Logger2.e("curPage = $curPage")
		val recordList = response.data

		if (recordList == null) {
			return LoadResult.Page(
				data = emptyList(),
				prevKey = null,
				nextKey = null
			)
		}else {
			if (recordList.page.total == 0) {
				Logger2.e("没有数据")
				return LoadResult.Page(
					data = emptyList(),
					prevKey = null,
					nextKey = null
				)
			}

			//如果总记录数大于0，且返回结果数据为空
			val dataList = recordList.page.records
			if (dataList.isNullOrEmpty()) {
				return LoadResult.Page(
					data = emptyList(),
					prevKey = null,
					nextKey = null
				)
			}

			//curPage大于总页数时不再加载
			if (curPage > recordList.page.pages) {
				reachedEnd = true
				return LoadResult.Page(
					data = emptyList(),
					prevKey = null,
					nextKey = null
				)
			}

			val currentPage = curPage
			curPage = currentPage + 1

			// With the module's unbuffered flow, emit waits for any current collectors and drops
			// the value if there are none.
			getData.emit(Pair(recordList.totalIncome,recordList.totalExpend))

			// load never reads nextKey back; a non-null value only tells the pager that another
			// append may follow.
			return LoadResult.Page(
				data = recordList.page.records,
				prevKey = null,
				nextKey = currentPage + 1
			)
		}
	}
}
