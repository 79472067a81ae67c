package com.jaltetro.huiben.plan.module

import api.PlanApi
import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.plan.data.ReadPlanBooksResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger

class PlanBooksRequest {

	// Next page to request; reset at the start of each loadBooks call
	private var currentPage: Int = 1

	/**
	 * Returns true paired with null when the server reports failure, false paired with the page
	 * data on success, and null when the request throws.
	 */
	private suspend fun loadPage(
		planId: String,
		stageId: String?,
		periodId: String?,
		pageNum: Int
	): Pair<Boolean, ReadPlanBooksResponse?>? = withContext(Dispatchers.IO) {
		try {
			coroutineScope {
				val api = NetManager.getInstance().create(PlanApi::class.java)
				// Each page holds up to 100 books.
				val response = api.getPlanBooks(planId, stageId, periodId, pageNum, 100)
				if (!response.isSuccess) {
					Logger.i("PlanWeekRequest has err")
					return@coroutineScope true to null

				}
				false to response.data
			}
		} catch (e: Exception) {
			Logger.e(e)
			withContext(Dispatchers.Main) {
				Logger.e(e)
				true to null
			}
			// A failed request yields no result at all
			null
		}
	}

	suspend fun loadBooks(
			planId: String,
			stageId: String? = null,
			periodId: String? = null
	): List<AniBookResBean> {
		val books = mutableListOf<AniBookResBean>()
		currentPage = 1
		while (true) {
			val page = loadPage(planId, stageId, periodId, currentPage)
			// One failed page discards every book already gathered and returns an empty list.
			if (page == null || page.first) {
				Logger.i("PlanBooksRequest has err")
				return emptyList()
			}
			val response = page.second
			val records = response?.records
			if (records != null) {
				books.addAll(records)
			}
			// Stops once the reported current page reaches the total page count, or no page data arrives.
			if (response == null || response.current >= response.pages) {
				break
			}
			currentPage++
		}
		return books
	}

}
