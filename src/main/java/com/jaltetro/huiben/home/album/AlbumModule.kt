/*
 * Holds the state and actions of an album detail screen: it keeps the current album id, loads the
 * album detail over the network and tracks which of the album's books was last read. Read records
 * come either from the database on request or from the book service's share flow. They are written
 * back with an update-then-insert and pushed through a state flow to every collector registered by
 * collectReadRecord. setAlbumId should be called before getAlbum or queryReadRecordByAlbumId,
 * otherwise both use -1.
 */
package com.jaltetro.huiben.home.album

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.entity.AlbumReadRecord
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.home.data.AlbumDetailDataBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.AdServiceProvider
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.huiben.util.AnalyseUtil
import app.db.dao.AlbumReadRecordDao
import home.HomeApi
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import org.json.JSONArray

class AlbumModule : BaseModule() {

    /**
     * -1 means no album has been set; getAlbum only logs this and still sends the request with -1.
     */
    private var albumId = -1

    /**
     * Set only by collectReadRecord; while it is null, updateReadRecord keeps every record.
     */
    private var books: MutableList<AlbumItem>? = null

    val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    /**
     * Null when there is no database holder; then queries and writes are skipped and
     * queryReadRecordByAlbumId emits null.
     */
    private val albumReadRecordDao: AlbumReadRecordDao? by lazy {
        ServiceLocator.getDatabaseHolder()?.getAppDatabase()?.getAlbumReadRecordDao()
    }

    /**
     * Being a StateFlow, it holds only the latest record, and a value equal to the current one is
     * not emitted again.
     */
    private val readRecordFlow = MutableStateFlow<AlbumReadRecord?>(null)

    init {
        // Every book shared by the book service becomes a read record for whatever albumId is set
        // at that moment.
        viewModelScope.launch {
            // 监听当前打开的阅读绘本
            AdServiceProvider.getBookService()?.bookShareFlow?.collect {
                updateReadRecord(AlbumReadRecord(albumId.toLong(), it.bookCode))
            }
        }
    }

    fun setAlbumId(albumId: Int) {
        this.albumId = albumId
    }

    val isVip get() = userService.isVip()

    /**
     * Each call starts another collector: login success reports the current VIP status, logout
     * reports false, and other events are ignored.
     */
    fun collectLoginState(callback: (isVip: Boolean) -> Unit) {
        viewModelScope.launch {
            userService.observeUserEvent().collect {
                if (it.state == UserState.EVENT_LOGIN_SUCCESS) {
                    callback(userService.isVip())
                } else if (it.state == UserState.EVENT_LOGINOUT_SUCCESS) {
                    callback(false)
                }
            }
        }
    }

    /**
     * Each call adds a new collector and replaces the list used to filter incoming records.
     */
    fun collectReadRecord(books: MutableList<AlbumItem>, collector: FlowCollector<AlbumReadRecord?>) {
        this.books = books
        viewModelScope.launch {
            readRecordFlow.collect(collector)
        }
    }

    fun openBook(context: Context, bookBean: AniBookBean) {
        AdServiceProvider.getBookService()?.openBook(context, bookBean)
    }

    fun queryReadRecordByAlbumId() {
        viewModelScope.launch {
            val r = albumReadRecordDao?.getByAlbumId(albumId.toLong())
            readRecordFlow.emit(r)
        }
    }

    private fun updateReadRecord(albumReadRecord: AlbumReadRecord) {
        // The result is compared with false, so a null list (null result) lets the record through;
        // a set list, even an empty one, rejects any bookCode it does not contain.
        if (books?.any { it.bean.bookCode == albumReadRecord.bookCode } == false) { // 过滤无效的
            return
        }
        viewModelScope.launch {
            // update returns the number of changed rows, so 0 means insert; with no dao the result
            // is null, nothing is inserted, but the record is still emitted.
            val result = albumReadRecordDao?.update(albumReadRecord)
            // 没有可更新的记录时插入新记录
            if (result == 0) {
                albumReadRecordDao?.insert(albumReadRecord)
            }
            readRecordFlow.emit(albumReadRecord)
        }
    }

    fun getAlbum(callback: (AlbumDetailDataBean?) -> Unit) {
        if (albumId == -1) {
            Logger.i("无效的合辑 id：$albumId")
        }

        // A failed request calls the callback with null and logs the error on the NetManager
        // scope.
        CoroutineExceptionHandler { _, throwable ->
            NetManager.getScope().launch {
                callback(null)
                Logger.e(throwable, "获取合辑详情失败，合辑 id：$albumId")
            }
        }.let { handler ->
            NetManager.getScope().launch (Dispatchers.IO + handler){
                val albumDetail = NetManager.apiService.create(HomeApi::class.java).getAlbumDetail(albumId)
                // The callback always runs on Main, with the data or with null.
                withContext(Dispatchers.Main) {
                    albumDetail.data?.let {
                        callback(it)
                    } ?: kotlin.run {
                        callback(null)
                        Logger.i("合辑详情为空，合辑 id：$albumId，响应信息：${albumDetail.message}")
                    }
                }
            }
        }
    }

    fun contentAnalyse(bookList: MutableList<AlbumItem>?, contentRv: RecyclerView, albumName: String, albumId: Int, cardName: String) {
        if (bookList.isNullOrEmpty()) return
        val bookIds = JSONArray()
        val bookNames = JSONArray()
        val layoutManager = contentRv.layoutManager as LinearLayoutManager
        val firstVisibleIndex = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleIndex = layoutManager.findLastVisibleItemPosition()

        // With first 2, last 5 and 4 items, indexes 2 and 3 are added and 4 stops the loop; a
        // first index of -1 (nothing visible) stops at once and sends empty arrays.
        for (i in firstVisibleIndex..lastVisibleIndex) {
            if (i < 0 || i >= bookList.size) {
                Logger.i("i【$i】> listSize【${bookList.size}】")
                break
            }
            bookIds.put(bookList[i].bean.resId)
            bookNames.put(bookList[i].bean.title)
        }
        // The first block sets screen, album and referrer properties, the second the visible
        // books.
        AnalyseUtil.appStay({

                this["\$screen_name"] = "合辑详情页"
                this["album_name"] = "album_${albumName}"
                this["album_id"] = "album_${albumId}"
                this["\$referrer"] = "card_$cardName"

            }, {

                this["book_names"] = bookNames
                this["book_ids"] = bookIds

            })
    }

    /**
     * Returns the ascending indexes of items whose isDownloading accepts localBookInfo, or an
     * empty list.
     */
    fun indexOfLocalBooks(books: MutableList<AlbumItem>, localBookInfo: LocalBookInfo): List<Int> {
        val indexOfBooks = mutableListOf<Int>()
        if (books.isEmpty()) return indexOfBooks

        books.forEachIndexed() { index, item ->
            if (item.isDownloading(localBookInfo)) {
                indexOfBooks.add(index)
            }
        }
        return indexOfBooks
    }
}
