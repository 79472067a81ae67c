/*
 * Builds analytics for the end-of-reading book strip and finds which row a local book belongs to,
 * keeping no state of its own. reportVisibleBooks reads the first and last visible positions from
 * the strip's LinearLayoutManager, gathers the resId and title of each visible row's top book and
 * optional bottom book into two parallel JSON arrays, and sends them in one app-stay event.
 * indexOfBook scans the rows for one related to a LocalBookInfo.
 */
package com.jaltetro.huiben.home.read

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.widget.isLocalBookRelated
import logging.Logger2
import org.json.JSONArray

class BookReadEndModel : BaseModule() {
    fun reportVisibleBooks(bookList: List<HomeRvBookItemBean>, contentRv: RecyclerView) {
        if (bookList.isEmpty()) {
            return
        }
        // This cast throws if the RecyclerView has any other layout manager.
        val layoutManager = contentRv.layoutManager as LinearLayoutManager
        val startIndex = layoutManager.findFirstVisibleItemPosition()
        val endIndex = layoutManager.findLastVisibleItemPosition()
        val bookIds = JSONArray()
        val bookNames = JSONArray()
        // Example: rows 2..4 visible, with bottom books only on rows 2 and 3, gives 5 ids and 5
        // names in matching order.
        for (i in startIndex..endIndex) {
            // An index outside the list, such as -1 when nothing is laid out yet, ends the method
            // before the event is sent, so the whole report is dropped.
            if (i !in bookList.indices) {
                Logger2.i("i【$i】> listSize【${bookList.size}】")
                return
            }
            bookList[i].apply {
                this.topBookBean.apply {
                    bookIds.put(this.resId)
                    bookNames.put(this.title)
                }
                this.bottomBookBean?.apply {
                    bookIds.put(this.resId)
                    bookNames.put(this.title)
                }
            }
        }

        // The first block sets the screen and topic names, and the second attaches the collected
        // id and name arrays.
        AnalyseUtil.appStay({
            this["\$screen_name"] = "结束页"
            this["topic_name"] = "无合辑推荐"
        }, {
            this["book_ids"] = bookIds
            this["book_names"] = bookNames
        })
    }

    fun indexOfBook(bookList: List<HomeRvBookItemBean>, localBookInfo: LocalBookInfo):
            Int {
        if (bookList.isEmpty()) {
            return -1
        }
        // This returns the first matching row, and -1 means the fragment refreshes nothing.
        for (i in bookList.withIndex()) {
            if (bookList[i.index].isLocalBookRelated(localBookInfo)) {
                return i.index
            }
        }
        return -1
    }


}
