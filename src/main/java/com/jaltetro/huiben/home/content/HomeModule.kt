/*
 * Backs the home screen: it builds the paged flow of content cards from HomeDataSource, reports
 * visible tabs and cards to analytics, finds adapter positions of cards tied to a local book, and
 * decides whether to show the coupon ad. The pager factory stores each new source in dataSource,
 * and getCurrentTab returns null until that has happened. tabIndex selects from the shared tab
 * list that HomeDataSource exposes. newUserAdBean is filled by getNewUserActivityAdInfo or
 * setNewUserAdBean, and checkNeedShowCouponAd reads it for logged-in users without fetching it.
 */
package com.jaltetro.huiben.home.content

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.TypedItem
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.data.BigImageBean
import com.jaltetro.huiben.home.data.HomeAlbumItemBean
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.home.data.HotRecommendBean
import com.jaltetro.huiben.home.data.IpGroupBean
import com.jaltetro.huiben.home.data.MainTabBean
import com.jaltetro.huiben.home.data.PersonalityBean
import com.jaltetro.huiben.rank.HomeRankBean
import com.jaltetro.huiben.rank.hasDownloadingBook
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.jservice.getAdService
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.AniBookUtil
import com.jaltetro.huiben.widget.RvBookItemBean
import com.jaltetro.huiben.widget.isLocalBookRelated
import home.hasDownloading
import home.hasDownloadingBook
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger2
import org.json.JSONArray
import java.util.concurrent.CopyOnWriteArrayList

class HomeModule : BaseModule() {
    var showAge: String? = null
    /**
     * Cached new-user ad; a logged-in check in checkNeedShowCouponAd only tests it for non-null,
     * so it must be fetched or set beforehand to yield true.
     */
    private var newUserAdBean: WxH5AdBean? = null

    /**
     * Replaced every time the pager creates a source, so it always points at the newest
     * HomeDataSource.
     */
    var dataSource: HomeDataSource? = null

    /**
     * Index into HomeDataSource.getTabList(); getCurrentTab compares it with the list size each
     * time it reads it.
     */
    var tabIndex = 0

    /**
     * Resolved on first use through UserServiceProvider, so the router lookup happens only when
     * checkNeedShowCouponAd first runs.
     */
    private val userService: IUserService by lazy(UserServiceProvider)

    val positionRanges = HashMap<Int, Pair<Int, Int>>()

    val aniBooks = ArrayList<AniBookBean>()

    /**
     * Has no replay, so a true emitted by contentAnalyse for a type 15 card reaches only
     * collectors active at that moment.
     */
    val showFlow = MutableSharedFlow<Boolean>()
    val tabsFlow = MutableSharedFlow<MutableList<MainTabBean>>()

    /** The cards of the content list as the paging source last loaded them. */
    fun getDataList(): List<TypedItem> = HomeDataSource.getContentList()

    /**
     * Returns the shared list itself, so changes made through it are seen by every other reader.
     */
    fun getTabs(): CopyOnWriteArrayList<MainTabBean> {
        return HomeDataSource.getTabList()
    }

    /**
     * Puts "tab_" plus the name of each visible tab into one material_ids array and sends a single
     * stay event; visible positions 2..4 in a list of six give the names of tabs 2, 3 and 4.
     */
    fun tabAnalyse(tabRv: RecyclerView) {
        val layoutManager = tabRv.layoutManager as LinearLayoutManager
        var firstIndex = layoutManager.findFirstVisibleItemPosition()
        val lastIndex = layoutManager.findLastVisibleItemPosition()
        // Both positions are negative when no item is laid out, and in that case nothing is
        // tracked.
        if (firstIndex < 0 || lastIndex < 0) {
            Logger2.i("tabAnalyse, firstIndex = $firstIndex, lastIndex = $lastIndex")
            return
        }

        val list = HomeDataSource.getTabList()

        val idList = JSONArray()
        while (firstIndex <= lastIndex) {
            if (firstIndex >= list.size) {
                Logger2.log("i【${firstIndex}】> listSize【${list.size}】")
                // Returns rather than breaks, so the ids already collected are dropped and no
                // event is sent.
                return
            }

            val tab = list[firstIndex]
            idList.put("tab_${tab.tabName}")

            if (firstIndex == lastIndex) {
                break
            }

            firstIndex++
        }
        AnalyseUtil.trackAppStayWithIds({
            put("\$title", "主页")
        }, {
            put("material_ids", idList)
        })
    }

    /**
     * Pages of 10 start at key 1, and the factory builds a fresh HomeDataSource on each
     * invalidation; cachedIn keeps loaded pages in viewModelScope, and every call creates a
     * separate Pager with its own cache.
     */
    fun getContentDataFlow(): Flow<PagingData<TypedItem>> {
        val flow = Pager(PagingConfig(
            pageSize = 10,
            prefetchDistance = 10,
            initialLoadSize = 10
        ), 1) {
            Logger2.e("pagingSourceFactory")
            dataSource = HomeDataSource(this)
            dataSource!!
        }.flow
        return flow.cachedIn(viewModelScope)
    }

    /**
     * Scans the adapter snapshot and returns, in ascending order, the indices of cards whose books
     * relate to localBookInfo; an empty snapshot gives an empty list.
     */
    fun findLocalBookPositions(
        adapter: HomeDataAdapter,
        localBookInfo: LocalBookInfo,
    ): List<Int> {
        val currentItems = adapter.snapshot()
        val downloadingPositions = mutableListOf<Int>()
        if (currentItems.isEmpty()) return downloadingPositions

        currentItems.forEachIndexed { index, item ->
            when (item?.type) {
                4, 5, 6, 7 -> {
                    // Each cast assumes the type number matches the class and throws if it does
                    // not.
                    item as HomeRvBookItemBean
                    if (item.isLocalBookRelated(localBookInfo)) {
                        downloadingPositions.add(index)
                    }
                }

                14 -> {
                    item as HomeRankBean
                    if (item.hasDownloadingBook(localBookInfo)) {
                        downloadingPositions.add(index)
                    }
                }

                12 -> {
                    item as PersonalityBean
                    if (item.hasDownloadingBook(localBookInfo)) {
                        downloadingPositions.add(index)
                    }
                }

                1 -> {
                    item as HotRecommendBean
                    if (item.hasDownloading(localBookInfo)) {
                        downloadingPositions.add(index)
                    }
                }

                2, 3 -> {
                }
            }
        }

        return downloadingPositions
    }

    fun getCurrentTab(): MainTabBean? {
        if (dataSource == null) return null

        // Guards against a tab list that shrank after tabIndex was set.
        if (tabIndex >= HomeDataSource.getTabList().size) return null

        return HomeDataSource.getTabList()[tabIndex]
    }


    /**
     * More than six books adds a separate "view more" event; then a stay event always follows with
     * the id and title of every book, in order.
     */
    private fun handleRankAnalyse(bean: HomeRankBean) {
        if (bean.books.size > 6) {
            AnalyseUtil.trackAppStay {
                put("\$title", "主页")
                put(
                    "topic_name",
                    "card_${bean.analyseObj?.optString("CACHE_KEY_CARD_NAME")}"
                )
                put("\$element_content", "查看更多")
            }
        }

        AnalyseUtil.trackAppStayWithIds({
            put("\$title", "tab_${bean.analyseObj?.optString("KEY_HOME_TAB_NAME")}")
            put(
                "topic_name",
                "card_${bean.analyseObj?.optString("CACHE_KEY_CARD_NAME")}"
            )
            put("custom_state", "排行榜card")
        }, {
            val bookIds = JSONArray()
            val bookNames = JSONArray()
            bean.books.forEach {
                bookIds.put(it.resId)
                bookNames.put(it.title)
            }
            put("book_ids", bookIds)
            put("book_names", bookNames)
        })
    }

    /**
     * Only the first six books of the first content entry are sent; return@forEachIndexed skips
     * later indices but keeps iterating, so nine books give indices 0 to 5.
     */
    private fun handleHotCardAction(hotBean: HotRecommendBean, curTabBean: MainTabBean) {
        val idList = JSONArray()
        val bookNameList = JSONArray()

        hotBean.sourceData.contentInfoResps[0].huibenResResps?.forEachIndexed { index, huibenResResp ->
            if (index >= 6) {
                Logger2.e("有推荐页的第6本书后不埋点")
                return@forEachIndexed
            }
            idList.put(huibenResResp.resId)
            bookNameList.put(huibenResResp.resName)
        }

        AnalyseUtil.trackAppStayWithIds({
            put("\$title", "tab_${curTabBean.tabName}")
            put("custom_state", "绘本card")
            put("topic_name", "card_${hotBean.sourceData.cardName}")
        }, {
            put("book_ids", idList)
            put("book_names", bookNameList)
        })
    }


    /**
     * HB entries become "res_" ids and AD entries "ad_" ids; entries of any other type are left
     * out.
     */
    private fun handleDFCardAction(groupBean: IpGroupBean, curTabBean: MainTabBean) {
        val idList = JSONArray()
        groupBean.ipList.forEach {
            when (it.type) {
                "HB" -> {
                    idList.put("res_${it.id}")
                }

                "AD" -> {
                    idList.put("ad_${it.id}")
                }
            }
        }

        AnalyseUtil.trackAppStayWithIds({
            put("\$title", "tab_${curTabBean.tabName}")
            put(
                "topic_name",
                "card_${groupBean.analyseObj?.optString("CACHE_KEY_CARD_NAME")}"
            )
            put("custom_state", "等分card")
        }, {
            put("material_ids", idList)
        })
    }


    /**
     * Only the header item of an album reports, so an album is tracked once; null album ids are
     * sent as an empty array.
     */
    private fun handleAblubmAnalyse(bean: HomeAlbumItemBean) {
        if (!bean.isHeader) return

        AnalyseUtil.trackAppStayWithIds({
            put("\$title", "tab_${bean._tab_name}")
            put("topic_name", "card_${bean._card_name}")
            put("custom_state", "合辑card")
        }, {
            val bookIds = bean._album_ids ?: JSONArray()
            put("material_ids", bookIds)
        })

    }

    /**
     * A single material id is built; a type other than HB or AD still sends the event with an
     * empty array.
     */
    private fun handleYYCardAction(yyBean: BigImageBean, curTabBean: MainTabBean) {
        val idList = JSONArray()
        when (yyBean.materialType) {
            "HB" -> {
                idList.put("res_${yyBean.id}")
            }

            "AD" -> {
                idList.put("ad_${yyBean.id}")
            }
        }

        AnalyseUtil.trackAppStayWithIds({
            put("\$title", "tab_${curTabBean.tabName}")
            put("topic_name", "card_${yyBean.analyseObj?.optString("CACHE_KEY_CARD_NAME")}")
            put("custom_state", "运营card")
        }, {
            put("material_ids", idList)
        })
    }

    /**
     * Routes a visible card to its tracker by type number; a type 4 RvBookItemBean marked as a
     * recommend child is skipped, and unlisted types do nothing.
     */
    private fun handleContentAnalyseEvent(bean: TypedItem, curTab: MainTabBean) {
        when (bean.type) {
            4 -> {
                if (bean is RvBookItemBean && bean.isRecommendChild) return
                this.handleNotRecommendCardAction(bean as HomeRvBookItemBean, curTab)
            }

            1 -> {
                this.handleHotCardAction(bean as HotRecommendBean, curTab)
            }

            2 -> {
                this.handleDFCardAction(bean as IpGroupBean, curTab)
            }

            13 -> {
                this.handleAblubmAnalyse(bean as HomeAlbumItemBean)
            }

            14 -> {
                this.handleRankAnalyse(bean as HomeRankBean)
            }

            3 -> {
                this.handleYYCardAction(bean as BigImageBean, curTab)
            }

            12 -> {
                // 埋点
                AnalyseUtil.trackAppStay { put("\$title", "主页")
                    put("topic_name", "分龄推荐card2.0")
                }
            }

            15 -> {
                // emit suspends, so it runs in viewModelScope rather than on the caller's stack.
                viewModelScope.launch {
                    showFlow.emit(true)
                }
            }

            else -> {}
        }
    }

    /**
     * A flow item sends one generic "guess you like" event without ids; otherwise every book of
     * the first content entry is sent, with no six-book cap.
     */
    private fun handleNotRecommendCardAction(rvItemBean: HomeRvBookItemBean, curTabBean: MainTabBean) {
        val isFlow = rvItemBean.isFlowBean
        if (isFlow) {
            AnalyseUtil.trackEventWithParams("AppStay") {
                put("\$screen_name", "主页")
                put("topic_name", "card_猜你喜欢")
            }
        } else {
            val idList = JSONArray()
            val bookNameList = JSONArray()
            val sourceData = rvItemBean.sourceData!!
            sourceData.contentInfoResps[0].huibenResResps?.forEach {
                idList.put(it.resId)
                bookNameList.put(it.resName)
            }
            AnalyseUtil.trackAppStayWithIds({
                put("\$title", "tab_${curTabBean.tabName}")
                put("custom_state", "绘本card")
                put("topic_name", "card_${rvItemBean.sourceData.cardName}")
            }, {
                put("book_ids", idList)
                put("book_names", bookNameList)
            })
        }
    }

    /**
     * Reports each visible card once per call, so calling it again reports them again; peek reads
     * the loaded items without triggering a page load.
     */
    fun contentAnalyse(contentRv: RecyclerView, contentAd: HomeDataAdapter) {
        val layoutManager = contentRv.layoutManager as LinearLayoutManager
        var firstIndex = layoutManager.findFirstVisibleItemPosition()
        val lastIndex = layoutManager.findLastVisibleItemPosition()
        if (firstIndex < 0 || lastIndex < 0) {
            Logger2.i("contentAnalyse, firstIndex = $firstIndex, lastIndex = $lastIndex")
            return
        }

        val immutableList = contentAd.snapshot()
        while (firstIndex <= lastIndex) {
            if (firstIndex >= immutableList.size) {
                Logger2.log("i【${firstIndex}】> listSize【${immutableList.size}】")
                // Breaks instead of returning, so cards before the end of the snapshot are still
                // reported.
                break
            }

            val bean = contentAd.peek(firstIndex)
            if (bean != null) {
                // Looked up for each card; while no data source exists the result is null and
                // nothing is tracked.
                val curTab = getCurrentTab()
                if (curTab != null) {
                    handleContentAnalyseEvent(bean, curTab)
                }
            }

            if (firstIndex == lastIndex) {
                break
            }

            firstIndex++
        }
    }

    fun changeAgeBtnIcon(tv: AppCompatTextView) {
        val ageGroup = UserStorage.lastAgeChange
        // This local shadows the showAge property, which the method leaves unchanged.
        val showAge = AniBookUtil.getAgeLabel(ageGroup)
        tv.text = showAge
        AnalyseUtil.trackAppViewScreen {
            put("\$screen_name", "首页")
            put("\$element_content", showAge)
        }
    }

    /**
     * Logged-out users get true only when the new-user ad has newComer_type 1. Logged-in users get
     * true only if they are not VIP, their user info shows the coupon as not yet taken, no order
     * is pending, and newUserAdBean is cached.
     */
    fun checkNeedShowCouponAd(callback: (Boolean) -> Unit) {
        if (!userService.isLogin()) {
            this.getNewUserActivityAdInfo { adBean ->
                callback(adBean?.newComer_type == 1)
            }
            return
        }


        userService.fetchUnActiveVip { unActiveVip ->
            if (userService.isVip()) {
                // 如果本来就是vip, 不需要领优惠券
                callback(false)
                return@fetchUnActiveVip
            }

            val couponInfo = userService.getUserInfo()
            // The comparison with false sends null user info to the else branch, so it gives
            // false.
            if (couponInfo?.isAlreadyGetCoupon() == false) {
                //用户优惠券礼包 没有领取过，需要弹窗。
                if (unActiveVip?.existPending == true) {
                    // 如果有未支付订单，不需要领优惠券
                    callback(false)
                } else {
                    if (newUserAdBean != null) {
                        //有新用户礼包
                        callback(true)
                    } else {
                        //没有新用户礼包
                        callback(false)
                    }
                }
            } else {
                callback(false)
            }
        }
    }

    /**
     * A fetched ad is cached and reused, but a null result is not, so the next call fetches again.
     * If getAdService() returns null, the callback never runs.
     */
    fun getNewUserActivityAdInfo(callback: (WxH5AdBean?) -> Unit) {
        val adBean = newUserAdBean
        if (adBean != null) {
            callback(adBean)
            return
        }

        getAdService()?.fetchWxH5AdConfig("NewUserActivitiy") {
            newUserAdBean = it
            callback(it)
        }
    }

    /**
     * Passing null clears the cache, so the next getNewUserActivityAdInfo call fetches again.
     */
    fun setNewUserAdBean(adBean: WxH5AdBean?) {
        newUserAdBean = adBean
    }

    /**
     * Resets download state on the content list last loaded by the paging source, not on the
     * adapter; card types other than these three are left untouched.
     */
    fun cleanAllDownloadState() {
        HomeDataSource.getContentList().forEach {
            if (it is HotRecommendBean) {
                it.cleanDownloadState()
            } else {
                if (it is HomeRvBookItemBean) {
                    it.cleanDownloadState()
                }

                if (it is PersonalityBean) {
                    it.cleanDownloadState()
                }
            }
        }
    }
}
