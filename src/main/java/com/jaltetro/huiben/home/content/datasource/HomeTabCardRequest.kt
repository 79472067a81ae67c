/*
 * Collects tab-id requests, then fetches each tab's cards concurrently on the IO dispatcher and
 * returns the results keyed by tab id. Each fetch calls BookApi.getHomeTabCards and picks the
 * requested tab, or the first tab for "-1". It splits off HB cards beyond a configurable limit and
 * merges both groups through CardMerger. The "-1" tab also gets a header card and a personality
 * card inserted at the front. Failures become a HomeCardResponse carrying a RuntimeException
 * instead of throwing.
 */
package com.jaltetro.huiben.home.content.datasource

import android.text.TextUtils
import com.jaltetro.huiben.ad.bean.HBCardShowBookShelfCount
import com.jaltetro.huiben.bean.HeaderCardBean
import com.jaltetro.huiben.bean.NetCardDataBean
import com.jaltetro.huiben.home.data.HomeTabNetBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.service.AdServiceHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import api.BookApi
import api.HomeTabConverter

/**
 * 首页tab对应的卡片相关请求
 */
class HomeTabCardRequest(
    private val ageType: String,
    private val homePersonalityRequest: HomePersonalityRequest
) {

    /**
     * Filled by addRequest/addRequests before startRequests; entries are only ever appended, so
     * every call to startRequests runs all requests added so far.
     */
    private val requestBeans = mutableListOf<TabIdItem>()

    /**
     * Maximum number of HB cards kept in the main card list; the default is 8.
     */
    private var cardLimit: Int = 8

    init {
        AdServiceHolder.service?.run {
            val count = getConfig("HBCardShowBookShelfCount", HBCardShowBookShelfCount::class.java)
            // A missing config or a limitCount of zero or less keeps the default limit.
            if (count != null && count.limitCount > 0)
                cardLimit = count.limitCount
        }
    }

    /**
     * Returns the overflow HB cards first and the main list second. The main list holds all non-HB
     * cards in input order, then up to cardLimit HB cards. Example: with cardLimit 8, three other
     * cards and ten HB cards, the main list is 3 + 8 + an HB_MORE marker (12 items) and the
     * overflow is the last two HB cards.
     */
    private fun splitCardsByType(cardList: List<NetCardDataBean>): Pair<List<NetCardDataBean>, List<NetCardDataBean>> {
        val resultCards = mutableListOf<NetCardDataBean>()
        var hbCards: MutableList<NetCardDataBean> = mutableListOf()
        val otherCards = mutableListOf<NetCardDataBean>()

        // 卡片块类型
        cardList.forEach {
            if (TextUtils.equals("HB", it.type)) {
                hbCards.add(it)
            }
            // A card whose type is null fails the HB check above and lands here.
            if ("HB" != it.type) {
                otherCards.add(it)
            }
        }

        var hbOverCards: List<NetCardDataBean> = listOf()
        resultCards.addAll(otherCards)
        // Strictly greater, so exactly cardLimit HB cards produce no marker and no overflow.
        if (hbCards.count() > cardLimit) {
            val dropLimitList = hbCards.drop(cardLimit)
            hbCards = hbCards.take(cardLimit).toMutableList()
            hbCards.add(
                NetCardDataBean(emptyList(),null,null,null,null,0,
                    "HB_MORE", "")
            )
            hbOverCards = dropLimitList
        }

        resultCards.addAll(hbCards)

        return Pair(hbOverCards, resultCards)
    }

    /**
     * 加载默认首页Tab的数据接口
     */
    private suspend fun loadFirstTabCards(tabId: String, ageType: String, userTagStr: String?): HomeCardResponse {
        // 获取到的卡片列表
        val firstTabResponse = loadTabCards(tabId, ageType, userTagStr)
        // 添加Head类型
        firstTabResponse.cards?.add(0, HeaderCardBean())
        // 再添加个性化
        val personality = homePersonalityRequest.loadPersonality(ageType)
        // Index 1 relies on the header just placed at index 0. If cards is null, both inserts are
        // skipped.
        firstTabResponse.cards?.add(1, personality)

        return firstTabResponse
    }

    /**
     * 加载tab的数据接口
     */
    private suspend fun loadTabCards(tabId: String, ageType: String, userTagStr: String?): HomeCardResponse = withContext(Dispatchers.IO) {
        // Any exception makes the block yield null, which the elvis after withContext turns into a
        // generic failure response.
        try {
            coroutineScope {
                val requestApi = NetManager.instance().create(BookApi::class.java)
                val response = requestApi.getHomeTabCards(tabId, ageType, userTagStr)
                if (response.isSuccess) {
                    val netBean = response.data as? HomeTabNetBean
                    // Only the first 8 tabs are kept, so a requested tab beyond the eighth is
                    // reported as not found.
                    val tabInfo = netBean?.tabInfoResps?.take(8)
                    if (tabInfo.isNullOrEmpty()) {
                        val errorMsg = "响应的数据为空,ageType:$ageType, tabId:$tabId"
                        Logger.i(errorMsg)
                        HomeCardResponse(tabId, RuntimeException(errorMsg), null, null)
                    } else {
                        val mainTabs = tabInfo.map {
                            HomeTabConverter.convert(it)
                        }
                        // 判断是否为默认tabId
                        val isDefault = TextUtils.equals(tabId, "-1")
                        // tab数据
                        val dataTab = if (!isDefault) tabInfo.firstOrNull { TextUtils.equals(tabId, it.tabId) } else tabInfo.getOrNull(
                            0
                        )
                        // tab卡片数据
                        val cardTab = mainTabs.firstOrNull { TextUtils.equals(dataTab?.tabId, it.tabId) }
                        if (dataTab == null || cardTab == null) {
                            val errorMsg = "ageType:$ageType, tabId:$tabId" + "的数据未找到"
                            return@coroutineScope HomeCardResponse(tabId, RuntimeException(errorMsg), null, null)
                        }

                        // The overflow HB cards are merged separately into moreCards.
                        val (hbMoreCard, normalCard) = splitCardsByType(dataTab.cardList)
                        //合并成卡片块
                        val limitCards = CardMerger.merge(normalCard, cardTab)
                        val moreCards = CardMerger.merge(hbMoreCard, cardTab)
                        // The converted tab list is returned only for the default request.
                        HomeCardResponse(tabId, null, if (isDefault) mainTabs else null, limitCards, netBean?.recommendHuibenResps, moreCards)
                    }
                } else {
                    val errorMsg = "loadTabCardList获取数据失败, ageType:$ageType, tabId:$tabId,code:${response.code}, msg:${response.message}"
                    Logger.i(errorMsg)
                    HomeCardResponse(tabId, RuntimeException(errorMsg), null, null)
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
            withContext(Dispatchers.Main) {
                Logger.error(e)
            }
            null
        }
    } ?: HomeCardResponse(tabId, RuntimeException("ageType:$ageType, tabId:$tabId" + ",数据获取失败"), null, null)


    /**
     * 加载请求对应的数据
     */
    private suspend fun loadByRequest(requestBean: TabIdItem, ageType: String, userTagStr: String?): HomeCardResponse {
        // Only the "-1" request loads the header and personality extras.
        val isFirstTab = TextUtils.equals(requestBean.tabId, "-1")
        
        return if (isFirstTab) {
            // 如果是默认tab，需要同时加载个性化数据
            loadFirstTabCards(requestBean.tabId, ageType, userTagStr)
        } else {
            loadTabCards(requestBean.tabId, ageType, userTagStr)
        }
    }
    
    /**
     * 添加请求
     */
    fun addRequest(requestBean: TabIdItem) {
        requestBeans.add(requestBean)
    }

    fun addRequests(requestList: List<TabIdItem>) {
        requestBeans.addAll(requestList)
    }

    /**
     * 开始执行所有请求
     */
    suspend fun startRequests(userTagStr: String?): Map<String, HomeCardResponse> {
        // Each request runs as its own async child, and results come back in request order.
        return withContext(Dispatchers.IO) {
            // 获取各个主要tab的卡片集合
            val responses = requestBeans.map { requestBean ->
                async { loadByRequest(requestBean, ageType, userTagStr) }
            }.awaitAll()

            // The key is the tabId the request used, so the default tab stays keyed as "-1". If
            // two requests share a tab id, the later response replaces the earlier one.
            responses.associateBy { it.tabId }
        }
    }

    companion object {
    }
}
