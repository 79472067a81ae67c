/*
 * Loads the first page of the DAILY_FREE ranking, five books, on the IO dispatcher, wraps each
 * record as a RankBook and emits the list through a shared flow. Collectors obtained from
 * getRankState() must subscribe before getRankMessage() runs, because the flow has no replay. A
 * null list in the result marks a failed request or an exception.
 */
package com.jaltetro.huiben.rank.module

import api.RankBookApi
import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.bean.toAniBookBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.net.NetPage
import com.jaltetro.huiben.rank.bean.RankBook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger

/**
 * 天天免费榜Api
 */
class DayDayFreeRankListRepository {
    companion object

    private val rankStateFlow = MutableSharedFlow<RankLitRequestResult>()

    /**
     * 获取天免费榜图书
     */
    private suspend fun getFreeRankList(): List<RankBook>? {
        val dayFreeRankBookList = ArrayList<RankBook>()
        //获取排行榜图书列表
        val rankListResponse = loadData(1)
        if (rankListResponse == null) {
            Logger.i("free rankListResponse is null")
            return null
        } else {
            // When a successful response has null records, the result is an empty list, not null.
            rankListResponse.records?.forEach {
                dayFreeRankBookList.add(RankBook(it.toAniBookBean()))
            }
        }
        return dayFreeRankBookList
    }

    // 获取排行榜图书页面数据
    private suspend fun loadData(pageNum: Int): NetPage<AniBookResBean>? {
        return withContext(Dispatchers.IO){
            try {
                supervisorScope {
                    val rankListResponse = NetManager.getRetrofit().create(
                        RankBookApi::class.java
                    ).getRankBooks(pageNum, 5, "DAILY_FREE")
                    if (rankListResponse.isSuccess) {
                        rankListResponse.data
                    } else {
                        Logger.i("getFreeRankListBooks has err, code=${rankListResponse.code}")
                        null
                    }
                }
            } catch (e: Exception) {
                // Any exception is logged and turned into null, so getRankMessage still emits a
                // result.
                Logger.e(e)
                withContext(Dispatchers.Main) {
                    Logger.e(e)
                    null
                }
            }
        }
    }

    suspend fun getRankMessage() {
        val rankLits = getFreeRankList()
        // emit suspends until every current collector has taken the value; with no collectors, the
        // value is dropped.
        rankStateFlow.emit(RankLitRequestResult(rankLits))
    }

    fun getRankState(): MutableSharedFlow<RankLitRequestResult> {
        return rankStateFlow
    }

}
