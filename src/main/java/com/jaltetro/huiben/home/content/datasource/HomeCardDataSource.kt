/*
 * Keeps the home screen's tab list in memory, fills it from network requests and announces each
 * change on refreshFlow. refreshHomeData loads the tab list and the first tab's cards. Only if
 * that succeeds does it fetch the remaining tabs in one batch and emit an "append" event.
 * Personality cards and the paged flow list are later patched into the same shared tabList, so
 * they only land once a refresh has filled it. currentAgeType drops a repeat refresh for the same
 * age type while one is running.
 */
package com.jaltetro.huiben.home.content.datasource

import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.huiben.bean.TypedItem
import com.jaltetro.huiben.bean.toAniBookBean
import com.jaltetro.huiben.home.content.viewmodel.HomeViewModel
import com.jaltetro.huiben.home.data.HomeTabData
import com.jaltetro.huiben.home.data.PersonalityBean
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ConfigClientParamsUtil
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import logging.Logger2 as Logger

class HomeCardDataSource(private val homeViewModel: HomeViewModel) {

    companion object

    // tab,card,图书数据集合
    private val tabList = CopyOnWriteArrayList<HomeTabData>()

    // 首页数据刷新变化通知
    val refreshFlow = MutableSharedFlow<HomeDataEvent>()

    private val personalityRequest = HomePersonalityRequest()
    private val flowListRequest = HomeFlowListRequest()
    /**
     * Holds the age type of the refresh in progress; "-1" means none, and it is set back to "-1"
     * when that refresh's job ends.
     */
    private var currentAgeType = "-1"
    /**
     * Makes the user tags go to AnalyseUtil at most once per instance, from the first tab whose
     * userInfoExt is non-empty.
     */
    private var userTagChecked = false

    /**
     * Computed once at the first request, so later changes to the client params are not picked up
     * by this instance.
     */
    private val userTagStr: String by lazy { GsonUtils.toJson(ConfigClientParamsUtil.getClientParams(null)) }

    fun getTabList(): List<HomeTabData> = tabList

    private fun checkAndSetUserTag(homeTabData: HomeTabData) {
        if (!userTagChecked && homeTabData.userInfoExt.isNotEmpty()) {
            AnalyseUtil.putUserPubTag {
                homeTabData.userInfoExt.onEach {
                    add(it.value)
                }
            }
            userTagChecked = true
        }
    }

    /**
     * 找性格，tab不为默认空列表时去tabList找
     * return null代表未找到性格
     */
    private fun findPersonalityBean(): PersonalityBean? {
        // Looks only in the first tab's cards and returns the first PersonalityBean found.
        return tabList.firstOrNull()?.cardList?.firstOrNull { ele: TypedItem ->
            ele is PersonalityBean
        } as? PersonalityBean?
    }

    fun isCurrentAgeType(ageType: String): Boolean {
        return ageType == currentAgeType
    }

    /**
     * 刷新首页数据
     */
    suspend fun refreshHomeData(ageType: String) {
        // A second call with the same age type while the first is still running returns at once
        // without emitting anything.
        if (currentAgeType == ageType) {
            Logger.i("ageType=$ageType,刷新首页数据,ageType未改变不进行刷新")
            return
        }
        currentAgeType = ageType
        // Runs on normal completion, failure or cancellation, so a later refresh with the same age
        // type is allowed again. With no Job in the context, the guard is never reset.
        coroutineContext[Job]?.invokeOnCompletion {
            currentAgeType = "-1"
        }

        Logger.e("开始刷新首页数据")
        if (tabList.isNotEmpty()) {
            Logger.e("重新刷新首页数据")
        }
        // 加载第一个tab
        val data = loadFirstTabData(ageType)
        if (data) {
            // 加载其它tab
            loadOtherTabData(ageType)
        }

    }


    fun hasMoreFlowList(): Boolean {
        return flowListRequest.isLastPage
    }

    /**
     * 加载首个tab数据
     */
    private suspend fun loadFirstTabData(ageType: String): Boolean {
        // The first tab is requested under the id "-1", and its result is read back under that key
        // below.
        val homeTabCardRequest =
            HomeTabCardRequest(ageType, personalityRequest).apply { addRequest(TabIdItem("-1")) }

        val resultMap = homeTabCardRequest.startRequests(userTagStr)
        // If any entry carries an error, tabList is left untouched and the error event carries the
        // old list.
        if (resultMap.values.any {
                it?.error != null
            }) { //请求失败
            val refreshDataError = HomeDataEvent(
                RuntimeException("加载数据失败"),
                "Refresh",
                tabList,
                tabList
            )
            refreshFlow.emit(refreshDataError)
            return false
        }

        // Cleared only after a successful response; resetting flowListRequest makes paging of the
        // flow list start over.
        tabList.clear()
        flowListRequest.reset()
        resultMap["-1"]?.let {
            //加载tab列表
            it.tabs?.apply {
                tabList.addAll(this)
            }

            //标记最后一个
            tabList.lastOrNull()?.lastTab = true

            //加载第一个tab的卡片列表
            tabList.getOrNull(0)?.let { firstTabData ->
                firstTabData.cardList = it.cards ?: ArrayList()
                firstTabData.excludeBooks = it.excludeBooks
                // Cards and excluded books are set before the user-tag check, which reads the same
                // tab.
                checkAndSetUserTag(firstTabData)
            }
            // aniBooks is replaced only when the response has a book list; otherwise the previous
            // books stay.
            it.bookResList?.let { books ->
                homeViewModel.aniBooks.clear()
                books.forEach { b ->
                    homeViewModel.aniBooks.add(
                        b.toAniBookBean(ext = "PAGE_COUPON_GIFT")
                    )
                }
            }
        }

        Logger.e("刷新首页数据完成")
        refreshFlow.emit(
            HomeDataEvent(
                null,
                "Refresh",
                tabList,
                tabList
            )
        )
        return true
    }

    /**
     * 加载其他tab数据
     */
    private suspend fun loadOtherTabData(ageType: String) {
        // A single tab was already fully loaded by loadFirstTabData.
        if (tabList.size <= 1) {
            Logger.e("tabList size <=1")
            return
        }

        val otherTabList = tabList.drop(1)
        val firstEmptyTab = otherTabList.firstOrNull {
            it.cardList.isEmpty()
        }
        // Skips the request when every other tab already has cards. For tabs [A, B, C] where B and
        // C are non-empty, no request is made.
        if (firstEmptyTab == null) {
            Logger.e("tabList size >1 but firstEmptyTab == null")
            return
        }

        Logger.e("load other tab data")

        val tabIdItems = otherTabList.map {
            TabIdItem(it.tabId)
        }
        val homeTabCardRequest =
            HomeTabCardRequest(ageType, personalityRequest).apply { addRequests(tabIdItems) }
        val resultMap = homeTabCardRequest.startRequests(userTagStr)
        // Results whose key matches no tab id are ignored; if tab ids repeat, only the last tab
        // with that id is updated.
        val tabMap = otherTabList.associateBy {
            it.tabId
        }

        resultMap.forEach { keyTabIdEntry ->
            tabMap[keyTabIdEntry.key]?.apply {
                // A tab whose request failed gets an empty card list and empty excludeBooks rather
                // than keeping its old cards.
                cardList = keyTabIdEntry.value?.cards ?: ArrayList()
                excludeBooks = keyTabIdEntry.value?.excludeBooks ?: emptyList()
                if (keyTabIdEntry.value?.error != null) {
                    Logger.i("load Data fail,e=${keyTabIdEntry.value?.error}")
                }
            }
        }

        Logger.e("load other tab data complete")

        // The event carries the whole list plus just the tabs that changed.
        refreshFlow.emit(
            HomeDataEvent(
                null,
                "append",
                tabList,
                otherTabList
            )
        )
    }


    fun clearPersonalityBooks() {
        findPersonalityBean()?.bookBeanList?.clear()
    }

    /**
     * 重拉性格
     * @param ageType 首页年龄筛选的ageType
     */
    suspend fun reloadPersonality(ageType: String) {
        loadPersonality(ageType, false)
    }

    /**
     * 加载更多性格数据
     * @param ageType 首页年龄筛选的ageType
     */
    suspend fun loadNextPersonality(ageType: String) {
        loadPersonality(ageType, true)
    }

    /**
     * 性格数据请求,添加或更新数据
     */
    private suspend fun loadPersonality(ageType: String, isLoadNext: Boolean) {
        val personalityBean =
            if (!isLoadNext) personalityRequest.request(ageType)
            else personalityRequest.requestNext(ageType)

        // Updates the existing card in place; the return leaves loadPersonality, so the insert
        // below runs only when no card was found.
        findPersonalityBean()?.apply {
            bookBeanList.clear()
            bookBeanList.addAll(personalityBean.bookBeanList)
            title = personalityBean.title
            hintText = personalityBean.hintText
            titleV2 = personalityBean.titleV2
            likeList = personalityBean.likeList
            return
        } ?: run {
            tabList.firstOrNull()?.let {
                // Inserts the personality card at index 1, right after the first card, or first when there are no cards.
                it.cardList?.add(minOf(1, it.cardList.size), personalityBean)
            }
        }
    }

    /**
     * 请求flow列表数据,加载更多
     */
    suspend fun requestFlowList(): List<TypedItem> {
        val list = flowListRequest.getFlowData()
        // Appends the page to the last tab's cards and returns only the new items.
        tabList.lastOrNull()?.cardList?.addAll(list)
        return list
    }
}
