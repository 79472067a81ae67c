/*
 * Loads a ranking group's card detail and then every page of its book list over Retrofit,
 * publishing the combined result through a shared flow. refreshRank drives the sequence: it
 * fetches the detail first, then runs a page loop that turns each record into a RankBook tagged
 * with the rank title. The page cursor currentPage is instance state that each refresh resets
 * before the loop advances it. Network calls run on the IO dispatcher, and failures come back as
 * null rather than as exceptions.
 */
package com.jaltetro.huiben.rank.module

import api.RankBookApi
import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.bean.toAniBookBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.net.NetPage
import com.jaltetro.huiben.rank.bean.RankBook
import com.jaltetro.huiben.rank.bean.RankCardDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger

class RankListRepository {

    /**
     * Next page to request; loadRankList increments it only when another page is expected.
     */
    private var currentPage = 1

    /**
     * Created without replay or buffer, so a value emitted while nothing collects is not kept;
     * collectors must subscribe before refreshRank runs.
     */
    private val stateFlow = MutableSharedFlow<RankListState>()

    suspend fun refreshRank(groupId: String?) {
        val rankDetail = getRankCarDetail(groupId)
        // A missing detail still emits a state with both fields null, so collectors also see the
        // failure.
        if (rankDetail == null) {
            getStateFlow().emit(RankListState(null, null))
            return
        }
        currentPage = 1
        // The list is requested with the id from the fetched detail, not the incoming groupId; a
        // null name becomes an empty title.
        val data = loadRankList(rankDetail.name ?: "", rankDetail.id.toString())
        stateFlow.emit(RankListState(rankDetail, data))
    }

    fun getStateFlow(): MutableSharedFlow<RankListState> {
        return stateFlow
    }

    private suspend fun getRankCarDetail(groupId: String?): RankCardDetail? {
        // Null or empty ids return null without any request.
        if (groupId.isNullOrEmpty()) {
            Logger.warn("groupId is null")
            return null
        }
        return withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    NetManager.getRetrofit()
                            .create(RankBookApi::class.java)
                            .run {
                                val response = getRankCarDetail(groupId)
                                // A successful response without data counts as a failure.
                                if (!response.isSuccess || response.data == null) {
                                    Logger.info("getRankCarDetail fail, code =${response.code}")
                                    return@run null
                                }
                                response.data
                            }
                }
            } catch (e: Exception) {
                Logger.error(e)
                withContext(Dispatchers.Main) {
                    Logger.error(e)
                    null
                }
            }
        }
    }

    private suspend fun loadRankList(rankTitle: String, groupId: String?): List<RankBook>? {
        val list = mutableListOf<RankBook>()
        // Pages are fetched one after another until the last page has been read.
        while (true) {
            val page = loadData(groupId, currentPage)
            // One failed page makes the whole result null, dropping the pages already collected.
            if (page == null) {
                Logger.info("rankListResponse is null")
                return null
            }
            val records = page.records
            records?.forEach { item ->
                val value = item.toAniBookBean()
                value.putAnalyseExtObj("ANALYSE_RANK_TITLE", rankTitle)
                list.add(RankBook(value))
            }
            // The loop stops on an empty page, on the last page, or when the server reports an
            // earlier page than the one requested. With pages = 3, requests go out for pages 1, 2
            // and 3, and page 3 ends the loop because 3 >= 3.
            if (records.isNullOrEmpty() || page.current >= page.pages || page.current < currentPage) {
                return list
            }
            currentPage++
        }
    }

    private suspend fun loadData(groupId: String?, pageNum: Int): NetPage<AniBookResBean>? {
        return withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    NetManager.getRetrofit()
                            .create(RankBookApi::class.java)
                            .run {
                                val response = getBookGroupData(groupId, pageNum, DEFAULT_PAGE_SIZE)
                                // A success with null data also returns null, which loadRankList
                                // treats as a failed page.
                                if (!response.isSuccess) {
                                    Logger.info("getBookGroupData has err,code=${response.code}")
                                    return@run null
                                }
                                response.data
                            }
                }
            } catch (e: Exception) {
                Logger.error(e)
                withContext(Dispatchers.Main) {
                    Logger.error(e)
                    null
                }
            }
        }
    }

    companion object {
        /**
         * Records requested per page.
         */
        private const val DEFAULT_PAGE_SIZE = 20
    }
}
