/*
 * Analytics and lookup helpers for the read-end recommendation lists. Both report methods take the
 * first and last visible positions from the list's LinearLayoutManager. They collect the resIds
 * and titles of the books in that range into two parallel JSON arrays and send them through
 * AnalyseUtil.appStay with the screen and topic name. The index lookups scan a list for the first
 * entry matching a local book event and return -1 when none matches; the fragment uses that to
 * decide whether to refresh a row.
 */
package com.jaltetro.huiben.home.read

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.widget.isLocalBookRelated
import logging.Logger2 as Logger
import org.json.JSONArray

class RecommendBookReadEndModel : BaseModule() {
    /**
     * 计算 可见的item为 contentRv
      */
    fun reportVisibleNoSeries(bookList: List<HomeRvBookItemBean>,
                              contentRv: RecyclerView) {
        if (bookList.isEmpty()) return
        val layoutManager = contentRv.layoutManager
        // Requires the RecyclerView to use a LinearLayoutManager.
        val linearLayoutManager = layoutManager as LinearLayoutManager
        val first = linearLayoutManager.findFirstVisibleItemPosition()
        val last = linearLayoutManager.findLastVisibleItemPosition()
        val bookIds = JSONArray()
        val bookNames = JSONArray()
        // Before layout both positions are -1, so index -1 ends the method without sending
        // anything; so does a position past the list's end. A partly built report is dropped,
        // never sent.
        if (first <= last) {
            for (i in first..last) {
                if (i < 0 || i >= bookList.size) {
                    Logger.i("i【$i】> listSize【${bookList.size}】")
                    return
                }
                val item = bookList[i]
                
                // A row holds one or two books, so each row adds one or two entries, and ids and
                // names stay aligned index by index.
                val topBookBean = item.topBookBean
                bookIds.put(topBookBean.resId)
                bookNames.put(topBookBean.title)
                
                val bottomBookBean = item.bottomBookBean
                if (bottomBookBean != null) {
                    bookIds.put(bottomBookBean.resId)
                    bookNames.put(bottomBookBean.title)
                }
            }
        }
        
        // If first > last the loop is skipped and the report is sent with empty arrays.
        AnalyseUtil.appStay(
            {
                this["\$screen_name"] = "结束页"
                this["topic_name"] = "无合辑推荐"
            },
            {
                this["book_ids"] = bookIds
                this["book_names"] = bookNames
            }
        )
    }
    
    /**
     * 计算 可见的item为 contentRv
     */
    fun reportVisibleSeries(
        bookList: List<AniBookBean>?,
        contentRv: RecyclerView,
    ) {
        if (bookList == null || bookList.isEmpty()) return
        val layoutManager = contentRv.layoutManager
        val linearLayoutManager = layoutManager as LinearLayoutManager
        val first = linearLayoutManager.findFirstVisibleItemPosition()
        val last = linearLayoutManager.findLastVisibleItemPosition()
        val bookIds = JSONArray()
        val bookNames = JSONArray()
        if (first <= last) {
            for (i in first..last) {
                if (i < 0 || i >= bookList.size) {
                    Logger.i("i【$i】> listSize【${bookList.size}】")
                    return
                }
                val item = bookList[i]
                
                // Here each position is a single book, so each visible item adds exactly one id
                // and one name.
                bookIds.put(item.resId)
                bookNames.put(item.title)
            }
        }
        
        AnalyseUtil.appStay(
            {
                this["\$screen_name"] = "结束页"
                this["topic_name"] = "无合辑推荐"
            },
            {
                this["book_ids"] = bookIds
                this["book_names"] = bookNames
            }
        )
    }
    
    /**
     * Returns the index of the first book whose isDownloading matches the event, or -1 for a null
     * or empty list or no match.
     */
    fun findDownloadingIndex(bookList: List<AniBookBean>?, localBookInfo: LocalBookInfo): Int {
        if (bookList == null || bookList.isEmpty()) {
            return -1
        }
        for ((i, book) in bookList.withIndex()) {
            if (book.isDownloading(localBookInfo)) {
                return i
            }
        }
        return -1
    }
    
    /**
     * Returns the first row related to the local book, or -1, which the fragment treats as no
     * refresh.
     */
    fun findBookIndex(bookList: List<HomeRvBookItemBean>, localBookInfo: LocalBookInfo): Int {
        if (bookList.isEmpty()) {
            return -1
        }
        // The first match wins, so a later duplicate of the same book is not refreshed.
        for ((i, bookItemBean) in bookList.withIndex()) {
            if (bookItemBean.isLocalBookRelated(localBookInfo)) return i
        }
        return -1
    }
}
