/*
 * Backs a paged bookshelf "view all" page of collected books and albums. The pager gets its data
 * from BookShelfGroupDataSource, which is given a BookShelfBody holding the collected album and
 * book ids read from the local collect-record database. A coroutine started in init watches
 * collect events and only sets a flag. The page must then call invalidateIfNeeded to reload the
 * current source. The other methods report visible items to analytics and find the adapter
 * positions of books that are downloading.
 */
package com.jaltetro.huiben.home.bookshelf.more

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.ItemSnapshotList
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.db.dao.CollectRecordDao
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.bookshelf.BookShelfMoreItemData
import com.jaltetro.huiben.home.bookshelf.MoreAlbumItemData
import com.jaltetro.huiben.home.bookshelf.MoreBookItemData
import com.jaltetro.huiben.home.bookshelf.isBookDownloading
import com.jaltetro.huiben.home.data.BookShelfBody
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.huiben.service.jservice.CollectServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import logging.Logger2
import org.json.JSONArray

class BookShelfMoreModel : BaseModule() {

    /**
     * Null when the database holder or database is unavailable, in which case loadBookShelfBody
     * returns an empty body.
     */
    private val collectRecordDao: CollectRecordDao? by lazy {
        ServiceLocator.getDatabaseHolder()?.getAppDatabase()?.getCollectRecordDao()
    }

    private val userService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    /**
     * Holds only the latest source built by the pager factory, because each invalidation makes the
     * pager create a new one; invalidateIfNeeded acts on that latest source.
     */
    private var dataSource: BookShelfGroupDataSource<BookShelfMoreItemData>? = null
    /**
     * Set by the collect-event coroutine and cleared in invalidateIfNeeded, so several events
     * cause a single reload.
     */
    private var needsRefresh = false

    init {
        viewModelScope.launch {
            // With no collect service or no event flow the coroutine ends here and needsRefresh
            // stays false.
            val collectEvents = CollectServiceProvider.getCollectService()?.getCollectEvents() ?: return@launch
            collectEvents.collect { needsRefresh = true }
        }
    }

    /**
     * Each call builds a new Pager whose first page key is 1, and its factory overwrites
     * dataSource.
     */
    fun getCollectPagingFlow(type: String): Flow<PagingData<BookShelfMoreItemData>> {
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                prefetchDistance = 2,
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            initialKey = 1,
            pagingSourceFactory = {
                BookShelfGroupDataSource<BookShelfMoreItemData>(
                    type = type,
                    getBody = { loadBookShelfBody() }
                ).also {
                    dataSource = it
                }
            }
        ).flow.cachedIn(viewModelScope)
    }

    fun invalidateIfNeeded() {
        if (!needsRefresh) return
        needsRefresh = false
        // Invalidating makes the pager build a new source, which reads the collected ids again
        // through loadBookShelfBody.
        dataSource?.invalidate()
    }

    private suspend fun loadBookShelfBody(): BookShelfBody {
        val bookShelfBody = BookShelfBody()
        val collectRecordDao = collectRecordDao
        // A logged-out user or a missing DAO gets a body with empty id lists.
        if (!userService.isLogin() || collectRecordDao == null) return bookShelfBody

        bookShelfBody.storeHJIds.addAll(
            collectRecordDao.getAlbumRecords().map { it.albumId.toInt() }
        )
        bookShelfBody.storeHBIds.addAll(
            collectRecordDao.getBookRecords().map { it.resId.toInt() }
        )
        return bookShelfBody
    }

    fun reportVisibleItems(
        bookList: ItemSnapshotList<BookShelfMoreItemData>?,
        contentRv: RecyclerView
    ) {
        if (bookList == null || bookList.isEmpty()) return

        // The RecyclerView must use a LinearLayoutManager, because this cast throws otherwise.
        val layoutManager = contentRv.layoutManager as LinearLayoutManager
        // When nothing is visible both positions are -1, so the loop checks index -1, finds it out
        // of range, logs and stops.
        val start = layoutManager.findFirstVisibleItemPosition()
        val end = layoutManager.findLastVisibleItemPosition()
        val bookIds = JSONArray()
        val bookNames = JSONArray()
        val materialIds = JSONArray()

        for (i in start..end) {
            if (i in bookList.indices) {
                // Each item is reported once, as a book if it is one, otherwise as an album; items
                // of any other type are skipped.
                if (!addBookIdsAndNames(bookList[i], bookIds, bookNames)) {
                    addAlbumMaterial(bookList[i], materialIds)
                }
            } else {
                Logger2.info("i【$i】> listSize【${bookList.size}】")
                break
            }
        }

        // Albums and books go out as two separate events, each sent only if it has entries.
        if (materialIds.length() != 0) {
            AnalyseUtil.trackAppStayWithIds(
                { put("\$screen_name", "我的书架-合辑查看全部页") },
                { put("material_ids", materialIds) }
            )
        }
        if (bookIds.length() != 0) {
            AnalyseUtil.trackAppStayWithIds(
                { put("\$screen_name", "我的书架-合辑查看全部页") },
                { put("book_ids", bookIds); put("book_names", bookNames) }
            )
        }
    }

    private fun addAlbumMaterial(item: BookShelfMoreItemData?, materialIds: JSONArray): Boolean {
        if (item !is MoreAlbumItemData) return false
        // Albums are identified by title with an "album_" prefix rather than by id.
        materialIds.put("album_${item.itemBean.title}")
        return true
    }

    private fun addBookIdsAndNames(
        item: BookShelfMoreItemData?,
        bookIds: JSONArray,
        bookNames: JSONArray
    ): Boolean {
        if (item !is MoreBookItemData) return false
        bookIds.put(item.itemBean.resId)
        bookNames.put(item.itemBean.title)
        return true
    }

    /**
     * Scans the adapter's current snapshot and returns the indices of book items that
     * isBookDownloading matches against localBookInfo; an empty snapshot gives an empty list.
     */
    fun findLocalBookPositions(
        adapter: BookShelfMoreAdapter,
        localBookInfo: LocalBookInfo
    ): List<Int> {
        val list = adapter.snapshot()
        val positions = ArrayList<Int>()
        if (list.isEmpty()) return positions

        list.forEachIndexed { index, itemData ->
            if (itemData is MoreBookItemData && itemData.isBookDownloading(localBookInfo)) {
                positions.add(index)
            }
        }
        return positions
    }
}
