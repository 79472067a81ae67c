/*
 * Holds the state and data loading behind a trial-view alert in two scenes, picture book and story
 * audio. parseArguments fills the config, book and scene from a Bundle, and the image, tab and
 * title getters read that state. freshBookList loads read-record books and hot books at the same
 * time, picks one new book that is not among the read records, mixes them into at most four items
 * and emits the result on bookFlow. Each request turns a failure into an empty list or null, so
 * one source failing does not stop the emit.
 */
package com.jaltetro.huiben.home.trysee

import android.content.Context
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.lifecycle.viewModelScope
import com.jaltetro.huiben.ad.bean.NewTrySeeAlertConfig
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.bean.fromResBean
import com.jaltetro.huiben.bean.NotFreeCause
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.jservice.bean.NewTrySeeAlertScene
import com.jaltetro.huiben.util.Analytics
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.net.NetManager
import logging.Logger2 as Logger
import tabs.TabItem
import res.Drawables
import res.StringRes2
import book.BookItem
import api.BookApi
import api.NewBookApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow

class NewTrySeeViewModel: BaseModule() {
    companion object
    /**
     * Stays null until parseArguments finds a NewTrySeeAlertConfig under "newTrySeeAlertData"; the
     * getters below then fall back to null, "" or false.
     */
    private var alertConfig: NewTrySeeAlertConfig? = null
    private var aniBook: AniBookBean? = null
    /**
     * Also used when the bundle has no scene or holds a value of another type.
     */
    private var scene: NewTrySeeAlertScene = NewTrySeeAlertScene.PICTURE_BOOK_TRIAL
    /**
     * Set only by parseArguments, so it is "" before that call.
     */
    var title: String = ""
        private set
    // 是否点击购买VIP
    var buyClicked: Boolean = false
    /**
     * Resolved on first use, either by isVip or by freshBookList checking login.
     */
    private val mUserService: IUserService by lazy {
        ServiceLocator.get(UserServiceRoute::class.java).get()
    }
    // 书号列表
    val bookFlow = MutableSharedFlow<List<BookItem>>()

    fun currentScene(): NewTrySeeAlertScene = scene

    fun currentBook(): AniBookBean? = aniBook
    fun bgmUrl() = alertConfig?.bgmUrl ?: ""
    /**
     * 前景图链接
     */
    fun foregroundImageUrl(): String? = alertConfig?.foregroundImageUrl

    @DrawableRes
    fun closeIconRes(): Int = Drawables.closeIcon

    /**
     * 标题图链接
     */
    fun headerImageUrl(): String? = alertConfig?.headerImageUrl

    @DrawableRes
    fun buyIconRes(): Int = Drawables.buyIcon

    fun vipBuyImageUrl(): String? = alertConfig?.vipBuyImageUrl

    fun isVipBuyPagPlayLoop(): Boolean = alertConfig?.isVipBuyPagPlayLoop ?: false

    @DrawableRes
    fun playIconRes(): Int = Drawables.playIcon

    fun isVip() = mUserService.isVip()

    fun onBuyClick() {
        buyClicked = true
        // A null aniBook gives a null notFreeCause, which never equals the bit, so the second
        // event name is used.
        val eventName = if (aniBook?.notFreeCause == NotFreeCause.INVALID.bit()) {
            "invalid"
        } else {
            "动态试看弹窗入口"
        }
        Analytics.buy(eventName, aniBook?.bookType)
    }

    fun parseArguments(arguments: Bundle?) {
        // The as? casts turn a missing key or a value of the wrong type into null instead of
        // throwing, and a null bundle resets all three fields.
        alertConfig = arguments?.getSerializable("newTrySeeAlertData") as? NewTrySeeAlertConfig
        aniBook = arguments?.getSerializable("newTrySeeAlertBook") as? AniBookBean
        scene = (arguments?.getSerializable("newTrySeeAlertScene") as? NewTrySeeAlertScene)
            ?: NewTrySeeAlertScene.PICTURE_BOOK_TRIAL
        // The when is an expression over the enum, so any new scene value needs its own title
        // branch here before the code compiles.
        title = when (scene) {
            NewTrySeeAlertScene.PICTURE_BOOK_TRIAL -> "绘本播放页新试看弹窗"
            NewTrySeeAlertScene.STORY_AUDIO_VIP -> "音频播放页新试看弹窗"
        }
    }

    fun freshBookList() {
        viewModelScope.launch {
            // Both requests start at once; a logged-out user skips the read-record request and
            // gets an empty list.
            val readRecordDeferred = async {
                if (!mUserService.isLogin()) emptyList() else requestReadRecordBooks()
            }
            val hotBookDeferred = async {
                requestHotBooks()
            }
            val async1Result = readRecordDeferred.await()
            // The new-book request waits for the read records because it excludes their resIds,
            // and it runs while the hot books may still be loading.
            val newBook1 = requestNewBook(async1Result)
            val async2Result = hotBookDeferred.await()
            // Each call launches its own coroutine, so overlapping calls may emit their lists in
            // either order.
            val mixResult = mixBooks(async1Result, newBook1, async2Result)
            bookFlow.emit(mixResult)
        }
    }

    /**
     * Any position outside 0..4 yields "".
     */
    fun tabTitle(position: Int) : String {
        return when (position) {
            0 -> "tab区域一"
            1 -> "tab区域二"
            2 -> "tab区域三"
            3 -> "tab区域四"
            4 -> "tab区域五"
            else -> ""
        }
    }

    fun buildTabList(context: Context): List<TabItem> {
        val config = alertConfig
        if (config == null) {
            return listOf(
                TabItem(context.getString(StringRes2.tabTitle1), null, Drawables.tabIcon1),
                TabItem(context.getString(StringRes2.tabTitle2), null, Drawables.tabIcon2),
                TabItem(context.getString(StringRes2.tabTitle3), null, Drawables.tabIcon3),
                TabItem(context.getString(StringRes2.tabTitle4), null, Drawables.tabIcon4),
                TabItem(context.getString(StringRes2.tabTitle5), null, Drawables.tabIcon5),
            )
        }
        // When a config is present, its tabList is returned as given, and the selectedIcon of its
        // first five items is changed in place rather than on copies.
        return config.tabList.apply {
            getOrNull(0)?.let { it.selectedIcon = Drawables.tabIcon1 }
            getOrNull(1)?.let { it.selectedIcon = Drawables.tabIcon2 }
            getOrNull(2)?.let { it.selectedIcon = Drawables.tabIcon3 }
            getOrNull(3)?.let { it.selectedIcon = Drawables.tabIcon4 }
            getOrNull(4)?.let { it.selectedIcon = Drawables.tabIcon5 }
        }
    }

    // 最多 2 本阅读记录，总数最多 4 本：阅读记录 + 热门 + 上新
    private fun mixBooks(
        readRecordBooks: List<BookItem>,
        newBook: BookItem?,
        hotBooks: List<BookItem>
    ): List<BookItem> {
        // Example: read [A,B,C], new N, hot [H1,H2,H3] gives A and B (the cap of 2), then N in
        // latestBooks, then H1 since 2+1+0 < 4, after which the count reaches 4; the result is
        // [A,B,H1,N], with the new book placed last.
        val result = mutableListOf<BookItem>()
        val latestBooks = mutableListOf<BookItem>()
        val hotResult = mutableListOf<BookItem>()
        val bookCodeSet = mutableSetOf<String>()
        var readCount = 0
        for (book in readRecordBooks) {
            if (readCount >= 2) break
            if (addUnique(result, bookCodeSet, book)) {
                readCount++
            }
            if (result.size >= 4) return result
        }
        newBook?.let { book ->
            addUnique(latestBooks, bookCodeSet, book)
        }
        for (book in hotBooks) {
            // The limit is checked before each add, and a blank or duplicate hot book adds
            // nothing, so the loop moves on to the next candidate.
            if (result.size + latestBooks.size + hotResult.size >= 4) break
            addUnique(hotResult, bookCodeSet, book)
        }
        return result + hotResult + latestBooks
    }

    private fun addUnique(
        result: MutableList<BookItem>,
        bookCodeSet: MutableSet<String>,
        book: BookItem
    ): Boolean {
        // bookCode is the dedup key, and the one set is shared across all three sources. A new
        // book whose code matches a read record is dropped, which leaves room for one more hot
        // book.
        val bookCode = book.toAniBook().bookCode
        if (bookCode.isBlank()) return false
        if (!bookCodeSet.add(bookCode)) return false
        result.add(book)
        return true
    }

    private suspend fun requestHotBooks(): List<BookItem> {
        // Requests page 1 with size 8 and tags each converted item with bookType 2.
        return withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    NetManager.get().create(BookApi::class.java)
                        .hotBooks(1, 8)
                        .let { response ->
                            val records = response.data?.huibenResResps
                            // A successful response with no records is logged the same way as a
                            // failed one.
                            if (response.isSuccess && !records.isNullOrEmpty()) {
                                records.mapNotNull { convertBook(it, 2) }
                            } else {
                                Logger.info("获取试看弹窗热门书籍失败,code=${response.code}, message=${response.message}")
                                emptyList()
                            }
                        }
                }
            } catch (e: Exception) {
                Logger.printError(e)
                // The error is logged twice, the second time on the main thread.
                withContext(Dispatchers.Main) { Logger.error(e, "获取试看弹窗热门书籍失败") }
                emptyList()
            }
        }
    }

    private suspend fun requestReadRecordBooks(): List<BookItem> {
        return withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    NetManager.get().create(BookApi::class.java)
                        .readRecords(1, 5, "ALL")
                        .let { response ->
                            val records = response.data?.records
                            if (response.isSuccess && !records.isNullOrEmpty()) {
                                records.mapNotNull { convertBook(it, 3) }
                            } else {
                                Logger.info("获取试看弹窗阅读记录书籍失败,code=${response.code}, message=${response.message}")
                                emptyList()
                            }
                        }
                }
            } catch (e: Exception) {
                Logger.printError(e)
                withContext(Dispatchers.Main) { Logger.error(e, "获取试看弹窗阅读记录书籍失败") }
                emptyList()
            }
        }
    }

    private suspend fun requestNewBook(readRecordBooks: List<BookItem>): BookItem? {
        // Read-record books with a null resId add nothing to the exclusion set.
        val excludeResIds = readRecordBooks.flatMap { listOfNotNull(it.toAniBook().resId) }.toSet()
        // Blank ids and already-read ids are removed, and one of the rest is picked at random.
        // With no config or no candidate left, the result is null and no request is made.
        return alertConfig?.lastMonthNewBookIdArr?.filter { it.isNotBlank() && it !in excludeResIds }
            ?.shuffled()?.firstOrNull()?.let { bookId ->
                withContext(Dispatchers.IO) {
                    try {
                        supervisorScope {
                            NetManager.get().create(NewBookApi::class.java)
                                .getBookInfo(bookId)
                                .let { response ->
                                    val bean = response.data
                                    if (response.isSuccess && bean != null) {
                                        // bookType 1 marks this item as the new book.
                                        convertBook(bean, 1)
                                    } else {
                                        Logger.info("获取试看弹窗上月上新书籍失败,code=${response.code}, message=${response.message}")
                                        null
                                    }
                                }
                        }
                    } catch (e: Exception) {
                        Logger.printError(e)
                        withContext(Dispatchers.Main) { Logger.error(e, "获取试看弹窗上月上新书籍失败") }
                        null
                    }
                }
            }
    }

    /**
     * Returns null for a blank bookCode or for any exception thrown during conversion, which is
     * logged. Callers then drop that item through mapNotNull or pass on the null.
     */
    private fun convertBook(bean: AniBookResBean, bookType: Int): BookItem? {
        return runCatching {
            val aniBook = fromResBean(bean)
            if (aniBook.bookCode.isBlank()) null else BookItem(aniBook, bookType)
        }.onFailure {
            Logger.error(it, "转换试看弹窗书籍失败")
        }.getOrNull()
    }
}
