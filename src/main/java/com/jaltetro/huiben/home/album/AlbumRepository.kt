/*
 * Loads an album's basic details and its book list at the same time and publishes both as one pair
 * on a shared flow. getMessage starts two async fetches; each switches to the IO dispatcher, calls
 * an album endpoint and turns a failed response or a caught exception into null. Book-list rows
 * are built by BookListUtils, and every top and bottom book is tagged with the album id, album
 * name and card name. Callers collect messageFlow, and each getMessage call that completes emits
 * one (details, books) pair, where either side may be null.
 */
package com.jaltetro.huiben.home.album

import api.BookApi
import book.BookListUtils
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.home.data.AlbumDetailBasicMessage
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.net.NetManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger

class AlbumRepository {

    /**
     * Created with no replay or extra buffer, so emit suspends until active collectors take the
     * pair, and a pair emitted while nothing collects is dropped.
     */
    val messageFlow = MutableSharedFlow<Pair<AlbumDetailBasicMessage?, List<HomeRvBookItemBean>?>>()

    /**
     * 获取绘本详情基本数据
     *
     * @param albumId Int
     * @return AlbumDetailBasicMessage?
     */
    private suspend fun getBasicMessage(albumId: Int): AlbumDetailBasicMessage? {
        val albumDetailBasicMessage =
            withContext(Dispatchers.IO) {
                try {
                    supervisorScope {
                        val result = NetManager.getInstance().create(BookApi::class.java)
                            .getAlbumBasicMessage(albumId)
                        val data = result.data
                        // A missing payload and a non-success flag both count as failure; the code
                        // and message are logged and the block yields null.
                        if (data == null || !result.isSuccess) {
                            Logger.info("getBasicMessage is fail,code=" + result.code + ", message=" + result.message)
                            null
                        } else {
                            data
                        }
                    }
                } catch (e: Exception) {
                    Logger.error(e)
                    withContext(Dispatchers.Main) {
                        Logger.error(e)
                    }
                    null
                }
            }
        return albumDetailBasicMessage
    }

    /**
     * 获取绘本列表
     *
     * @param albumId Int
     * @return List<HomeRvBookItemBean>?
     */
    private suspend fun getBookList(
        albumId: Int,
        albumName: String,
        cardName: String
    ): List<HomeRvBookItemBean>? {
        val enrichedBooks = withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    val result =
                        NetManager.getInstance().create(BookApi::class.java).getAlbumBookList(albumId)
                    val data = result.data
                    if (data == null || !result.isSuccess) {
                        Logger.info("getBookList is fail,code=" + result.code + ", message=" + result.message)
                        // Returns from the supervisorScope block only, so withContext, and then
                        // the function, yield null.
                        return@supervisorScope null
                    }
                    // A null albumBooks gives null, while an empty list still goes through
                    // buildBookItems.
                    val books = data.albumBooks ?: return@supervisorScope null
                    val albumBooks: MutableList<AniBookResBean> = books.toMutableList()
                    // onEach returns the same list, so the tagged items are what this block
                    // yields; a null from buildBookItems yields null.
                    BookListUtils.buildBookItems(albumBooks)?.onEach { item: HomeRvBookItemBean ->
                        putAnalyseExt(item.topBookBean, albumId, albumName, cardName)
                        putAnalyseExt(item.bottomBookBean, albumId, albumName, cardName)

                        putAlbumId(item.topBookBean, albumId)
                        putAlbumId(item.bottomBookBean, albumId)
                    }
                }
            } catch (e: Exception) {
                Logger.error(e)
                withContext(Dispatchers.Main) {
                    Logger.error(e)
                }
                null
            }
        }
        return enrichedBooks
    }

    private fun putAnalyseExt(
        bookBean: AniBookBean?,
        albumId: Int,
        albumName: String,
        cardName: String
    ) {
        // Either slot of a row item can be null; such a slot gets no tags.
        if (bookBean == null) return
        bookBean.apply {
            putAnalyseExtObj("ANALYSE_ALBUM_BOOK_ALBUM_NAME", albumName)
            putAnalyseExtObj("ANALYSE_ALBUM_BOOK_ALBUM_ID", albumId)
            putAnalyseExtObj("ANALYSE_ALBUM_BOOK_CARD_NAME", cardName)
        }
    }

    private fun putAlbumId(bookBean: AniBookBean?, albumId: Int) {
        bookBean?.apply {
            // Stored through putExtObj, apart from the analytics extras set by putAnalyseExt.
            putExtObj("key_album_id", albumId)
        }
    }

    suspend fun getMessage(
        albumId: Int,
        albumName: String,
        cardName: String
    ) {
        withContext(Dispatchers.Main) {
            // Both requests start before either is awaited, so they overlap and the wait is about
            // that of the slower one.
            val basicMessageDeferred = async { getBasicMessage(albumId) }
            val bookListDeferred = async { getBookList(albumId, albumName, cardName) }
            // Each fetch catches its own exceptions, so these awaits get null rather than throwing
            // on network errors.
            messageFlow.emit(basicMessageDeferred.await() to bookListDeferred.await())
        }
    }
}
