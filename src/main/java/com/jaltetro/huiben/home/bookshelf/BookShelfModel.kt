/*
 * Builds the bookshelf screen's row list and reports analytics for the rows on screen.
 * loadCollectBook requests the shelf detail on IO, sending locally collected ids when the user is
 * logged out. It then builds spacer, title, book and album rows on Main through buildItems. While
 * building rows, each book or album cover gets an analyseObj that holds its placement name.
 * reportVisibleItems later reads those values back from the visible rows and sends two appStay
 * events.
 */
package com.jaltetro.huiben.home.bookshelf

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.AblumCoverBean
import com.jaltetro.huiben.bean.AlbumCoverFactory
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.toAniBookBean
import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.bean.createMoreBook
import com.jaltetro.huiben.bean.SerializableJsonObject
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.home.data.BookShelfBean
import com.jaltetro.huiben.home.data.BookShelfBody
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.huiben.service.jservice.CollectServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import app.db.dao.CollectRecordDao
import home.HomeApi
import home.toHomeAlbumItems
import home.buildHomeBookItems
import home.toHomeBookItems
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import logging.Logger2
import org.json.JSONArray
import res.DimenIds
import res.DrawableRes2
import com.jaltetro.huiben.event.UserStateEvent as UserEvent

class BookShelfModel : BaseModule() {

    /**
     * Resolved on first use; a null anywhere in the provider chain gives null, and
     * getBookShelfBody then adds no local ids.
     */
    private val collectRecordDaoLazy = lazy { ServiceLocator.getDatabaseProvider()?.getAppDatabase()?.getCollectRecordDao() }
    private val collectRecordDao: CollectRecordDao?
        get() = collectRecordDaoLazy.value

    private val userServiceLazy =
        lazy { RouterFitProxy.createService(ServiceRoute::class.java).userService }
    private val userService: IUserService
        get() = userServiceLazy.value

    /**
     * Every collect event seen by the collector started in init sets this to true, and nothing in
     * this class resets it.
     */
    var collectChanged = false

    init {
        // Runs for the life of viewModelScope; with no collect service or event flow the coroutine
        // ends at once and the flag stays false.
        viewModelScope.launch {
            CollectServiceProvider.getCollectService()?.getCollectEvents()?.let {
                it.collect {
                    collectChanged = true
                }
            } ?: return@launch
        }
    }

    /**
     * Each call starts another collection, so calling twice delivers every user event to both
     * collectors.
     */
    fun collectLoginFlow(collector: FlowCollector<UserEvent>) {
        viewModelScope.launch {
            userService.observeUserEvent().collect(collector)
        }
    }

    fun isLoggedIn(): Boolean {
        return userService.isLogin()
    }

    fun jumpToLogin(referrer: String) {
        userService.login(funReffer = referrer)
    }

    /**
     * Reads the placement tags that addBookItems and addAlbumItems stored on the covers of the
     * rows now visible.
     */
    fun reportVisibleItems(
        bookList: List<BookShelfItemData>?,
        contentRv: RecyclerView
    ) {
        if (bookList.isNullOrEmpty()) {
            return
        }
        // The RecyclerView must use a LinearLayoutManager; any other type throws
        // ClassCastException here.
        val manager = contentRv.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
        val materialIds = JSONArray()
        val albumNames = JSONArray()
        val analyseOrder = JSONArray()
        val contentIds = JSONArray()
        // With nothing visible both positions are -1 (RecyclerView.NO_POSITION), so the loop runs
        // once with i = -1 and stops at the bounds check.
        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
            // Any position outside the list logs and returns before either event is sent, so a
            // list out of step with the adapter produces no report.
            if (i < 0 || i >= bookList.size) {
                Logger2.i("i【$i】> listSize【${bookList.size}】")
                return
            }
            // Book rows add placement tags to analyseOrder and titles and ids to albumNames and
            // contentIds. Other rows fall through to reportAlbumExposure, which adds album tags to
            // analyseOrder and "album_" titles to materialIds and ignores titles and spacers.
            if (reportBookExposure(bookList[i], analyseOrder, albumNames, contentIds)) {
                continue
            }
            reportAlbumExposure(bookList[i], analyseOrder, materialIds)
        }
        // First event: the collected names and ids of the visible items.
        AnalyseUtil.appStay(
            {
                put("\$screen_name", "书架详情页")
            },
            {
                put("book_names", albumNames)
                put("book_ids", contentIds)
                put("material_ids", materialIds)
            }
        )
        // Second event: only the placement tags, in row order, top cover before bottom.
        AnalyseUtil.appStay(
            {
                put("\$screen_name", "书架详情页")
            },
            {
                put("material_ids", analyseOrder)
            }
        )
    }

    /**
     * Row order is a 48 spacer, the user's shelf sections, a 30 spacer, then the recommendation
     * block.
     */
    private fun buildItems(
        context: Context,
        bookShelfBean: BookShelfBean
    ): MutableList<BookShelfItemData> {
        val items: ArrayList<BookShelfItemData> = arrayListOf()
        items.add(BookShelfPlaceHolder(48))
        addShelfSections(context, bookShelfBean, items)
        items.add(BookShelfPlaceHolder(30))
        addRecommendItems(bookShelfBean, items)
        return items
    }

    /**
     * Pairs album covers into two-cover rows and gives each cover its placement name;
     * showRecommend is passed to each row.
     */
    private fun addAlbumItems(
        list: ArrayList<AblumCoverBean>,
        hbCount: Int,
        placementNames: List<String>,
        items: ArrayList<BookShelfItemData>,
        showRecommend: Boolean,
    ) {
        val mutableList = placementNames.toMutableList()
        // Shelf only. With hbCount = 9 and 6 covers, the name at index 6 becomes the "see more"
        // label and a load-more cover is appended, giving 7 covers in 4 rows.
        if (hbCount > 6 && !showRecommend) {
            if (placementNames.size > list.size) {
                mutableList[list.size] = "合辑书架-查看更多"
            }
            list.add(AlbumCoverFactory.createLoadMoreCover(hbCount))
        } else if (hbCount == 1 && !showRecommend) {
            mutableList[1] = "合辑书架-占位符"
            list.add(AblumCoverBean(0, "", "", -1))
        }
        val homeAlbumItems = list.toHomeAlbumItems()
        var index = 0
        // Each row holds two covers. The top cover takes the name at topIndex and the bottom one
        // takes the name at index. Row 0 uses names 0 and 1, and row 1 uses names 2 and 3. A
        // missing name becomes "".
        homeAlbumItems.forEach { homeAlbum ->
            val topIndex = index++
            homeAlbum.topAlbumBean.analyseObj = SerializableJsonObject()
            homeAlbum.topAlbumBean.analyseObj?.put(
                "ANALYSE_BOOK_SHELF_HJ",
                if (topIndex in 0..mutableList.lastIndex) mutableList[topIndex] else ""
            )
            homeAlbum.bottomAlbumBean?.analyseObj = SerializableJsonObject()
            homeAlbum.bottomAlbumBean?.analyseObj?.put(
                "ANALYSE_BOOK_SHELF_HJ",
                if (index in 0..mutableList.lastIndex) mutableList[index] else ""
            )
            // After this step index is 2 × (row + 1), so index / 2 >= size holds only for the last
            // row; with 3 rows, row 2 gives 6 / 2 = 3 >= 3.
            index++
            items.add(BookShelfAlbum(homeAlbum, showRecommend, index / 2 >= homeAlbumItems.size))
        }
    }

    /**
     * Recommendation rows pass showRecommend = true, so neither a load-more entry nor a
     * placeholder is ever added here.
     */
    private fun addRecommendItems(
        bookShelfBean: BookShelfBean,
        items: ArrayList<BookShelfItemData>
    ) {
        // Null recommendation lists become empty, which yields the title and spacers with no book
        // or album rows.
        val hbRespList = bookShelfBean.recommendHbResps ?: arrayListOf()
        val hjRespList = bookShelfBean.recommendHJResps ?: arrayListOf()
        // 添加书架推荐标题
        items.add(BookShelfRecommendTitle())
        // 添加绘本推荐
        addBookItems(
            hbRespList,
            bookShelfBean.hbRespCount,
            getBookRecommendNames(),
            items,
            true
        )
        items.add(BookShelfPlaceHolder(10))
        addAlbumItems(
            hjRespList,
            bookShelfBean.hjRespCount,
            getAlbumRecommendNames(),
            items,
            true
        )
        items.add(BookShelfPlaceHolder(20))
    }

    /**
     * Same pairing, load-more and placeholder rules as addAlbumItems, applied to picture books
     * converted to AniBookBean.
     */
    private fun addBookItems(
        list: ArrayList<AniBookResBean>,
        count: Int,
        placementNames: List<String>,
        items: ArrayList<BookShelfItemData>,
        showRecommend: Boolean
    ) {
        val aniBooks = list.map { it.toAniBookBean() } as ArrayList
        val mutableList = placementNames.toMutableList()
        if (count > 6 && !showRecommend) {
            if (placementNames.size > aniBooks.size) {
                mutableList[aniBooks.size] = "绘本书架-查看更多"
            }
            // The load-more entry receives the total count so it can show how many books there
            // are.
            aniBooks.add(createMoreBook("", 3, count))
        } else if (count == 1 && !showRecommend) {
            mutableList[1] = "绘本书架-占位符"
            // The UNKNOWN type keeps this placeholder out of titles and ids in addBookAnalyse.
            aniBooks.add(AniBookBean(0, "", "", null, AniBookType.UNKNOWN))
        }
        val newBooks = aniBooks.buildHomeBookItems()
        var index = 0
        // The pairing and last-row rule follow addAlbumItems: the top book takes topIndex, the
        // bottom takes index, and the last row has index / 2 >= size.
        newBooks.forEach { book ->
            val topIndex = index++
            book.topBookBean.analyseObj = SerializableJsonObject()
            book.topBookBean.analyseObj?.put(
                "ANALYSE_BOOK_SHELF_HB",
                if (topIndex in 0..mutableList.lastIndex) mutableList[topIndex] else ""
            )
            book.bottomBookBean?.analyseObj = SerializableJsonObject()
            book.bottomBookBean?.analyseObj?.put(
                "ANALYSE_BOOK_SHELF_HB",
                if (index in 0..mutableList.lastIndex) mutableList[index] else ""
            )
            index++
            items.add(BookShelfBook(book, showRecommend, index / 2 >= newBooks.size))
        }
    }

    /**
     * With both shelf lists null or empty, a single no-data row stands in for both sections.
     */
    private fun addShelfSections(
        context: Context,
        bookShelfBean: BookShelfBean,
        items: ArrayList<BookShelfItemData>
    ) {
        val hbRespList = bookShelfBean.hbResps
        val hjRespList = bookShelfBean.hjResps
        if (hbRespList.isNullOrEmpty() && hjRespList.isNullOrEmpty()) {
            items.add(BookShelfNoData())
        } else {
            if (!hbRespList.isNullOrEmpty()) {
                // Title height is two book-item heights (tablet or phone dimension) plus 32
                // converted by DensityUtils; a phone item of 100px gives 200 + that extra.
                val twoRowsHeight =
                    (context.resources.getDimension(if (DeviceUtils2.isTablet()) DimenIds.bookItemHeightTablet else DimenIds.bookItemHeight) * 2).toInt()
                items.add(BookShelfPlaceHolder(29))
                items.add(
                    BookShelfTitle(
                        DrawableRes2.titleBookShelf,
                        twoRowsHeight + DensityUtils.dimenIntToPx(32)
                    )
                )
                addBookItems(hbRespList, bookShelfBean.hbRespCount,
                    getBookShelfNames(), items, false)
            }
            if (!hjRespList.isNullOrEmpty()) {
                // Album rows use fixed sizes of 180 on tablets and 128 otherwise, doubled and
                // converted, plus 24 for the title.
                val twoRowsHeight = DensityUtils.dimenIntToPx(if (DeviceUtils2.isTablet()) 180 else 128) * 2
                items.add(BookShelfPlaceHolder(29))
                items.add(BookShelfTitle(DrawableRes2.titleAlbumShelf, twoRowsHeight + DensityUtils.dimenIntToPx(24)))
                addAlbumItems(hjRespList, bookShelfBean.hjRespCount, getAlbumShelfNames(), items, false)
            }
        }
    }

    /**
     * The callback gets the built rows, or null when the response has no data or any step throws.
     */
    fun loadCollectBook(context: Context, callback: (List<BookShelfItemData>?) -> Unit) {
        // The handler runs for any exception thrown in the launched coroutine, including network,
        // DAO and item-building failures. It logs the error and reports null through a new launch
        // in the net scope, not on Main.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            NetManager.getNetScope().launch {
                Logger2.logThrowable(throwable, "获取我的书架信息失败")
                callback.invoke(null)
            }
        }
        NetManager.getNetScope().launch(Dispatchers.IO + coroutineExceptionHandler) {
            val api = NetManager.getApiClient().create(HomeApi::class.java)
            val bookShelfBody = getBookShelfBody()
            val bookShelfDetailResponse = api.getBookShelfDetail(bookShelfBody)
            // Rows are built and the callback runs on Main, so the caller may touch views
            // directly.
            withContext(Dispatchers.Main) {
                val data = bookShelfDetailResponse.data
                if (data == null) {
                    callback.invoke(null)
                    Logger2.e("我的书架信息为空，响应信息：${bookShelfDetailResponse.message}")
                } else {
                    callback.invoke(buildItems(context, data))
                }
            }
        }
    }

    /**
     * The placement tag gets "recommend_" when it contains "推荐" and "fixedposition_" otherwise; a
     * missing bean adds nothing.
     */
    private fun addBookAnalyse(
        bookBean: AniBookBean?,
        materialIds: JSONArray,
        albumNames: JSONArray,
        contentIds: JSONArray
    ) {
        if (bookBean == null) {
            return
        }
        val elementValue: String? =
            bookBean.analyseObj?.getString("ANALYSE_BOOK_SHELF_HB")
        materialIds.put(
            if (elementValue?.contains("推荐") == true) {
                "recommend_$elementValue"
            } else {
                "fixedposition_$elementValue"
            }
        )
        // Placeholder books of UNKNOWN type add a tag but no title or id.
        if (bookBean.bookType != AniBookType.UNKNOWN) {
            albumNames.put(bookBean.title)
            contentIds.put(bookBean.resId)
        }
    }

    /**
     * Album variant of addBookAnalyse; it reads the HJ key and prefixes the titles it adds with
     * "album_".
     */
    private fun addAlbumAnalyse(
        bookBean: AblumCoverBean?,
        materialIds: JSONArray,
        albumNames: JSONArray
    ) {
        if (bookBean == null) {
            return
        }
        val elementValue: String? =
            bookBean.analyseObj?.getString("ANALYSE_BOOK_SHELF_HJ")
        materialIds.put(
            if (elementValue?.contains("推荐") == true) {
                "recommend_$elementValue"
            } else {
                "fixedposition_$elementValue"
            }
        )
        // The -1 placeholder from addAlbumItems adds its tag but no title.
        if (bookBean.albumId != -1) {
            albumNames.put("album_${bookBean.title}")
        }
    }

    // 未登录时附带本地收藏的合辑与绘本 id
    private suspend fun getBookShelfBody(): BookShelfBody {
        val body = BookShelfBody()
        val recordDao = collectRecordDao
        // A logged-in user gets an empty body; local records are read only while logged out and
        // the DAO exists.
        if (isLoggedIn()) {
            return body
        }
        if (recordDao == null) {
            return body
        }
        // Each stored album id and resource id is converted with toInt before being sent.
        body.storeHJIds.addAll(recordDao.getAlbumRecords().map { it.albumId.toInt() })
        body.storeHBIds.addAll(recordDao.getBookRecords().map { it.resId.toInt() })
        return body
    }

    /**
     * Returning true for book rows makes reportVisibleItems skip the album check for that row.
     */
    private fun reportBookExposure(
        item: BookShelfItemData,
        materialIds: JSONArray,
        albumNames: JSONArray,
        contentIds: JSONArray
    ): Boolean {
        if (item !is BookShelfBook) {
            return false
        }
        addBookAnalyse(item.itemBean.topBookBean, materialIds, albumNames, contentIds)
        addBookAnalyse(item.itemBean.bottomBookBean, materialIds, albumNames, contentIds)
        return true
    }

    /**
     * reportVisibleItems ignores this result, since the album check is the last step for a row.
     */
    private fun reportAlbumExposure(
        item: BookShelfItemData,
        materialIds: JSONArray,
        albumNames: JSONArray
    ): Boolean {
        if (item !is BookShelfAlbum) {
            return false
        }
        addAlbumAnalyse(item.itemBean.topAlbumBean, materialIds, albumNames)
        addAlbumAnalyse(item.itemBean.bottomAlbumBean, materialIds, albumNames)
        return true
    }
}
