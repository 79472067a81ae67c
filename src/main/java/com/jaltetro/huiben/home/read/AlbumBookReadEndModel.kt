/*
 * Turns the visible slice of a horizontal list into an analytics appStay event, with one method
 * for albums and one for books, and locates the book that a download update refers to. Both
 * analytics methods read the first and last visible positions from a LinearLayoutManager, collect
 * identifiers for those items into JSONArrays, and send them with fixed page properties. They send
 * nothing on null or empty data, or when any position in the range falls outside the list.
 */
package com.jaltetro.huiben.home.read

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.data.AlbumDetailDataBean
import com.jaltetro.huiben.util.AnalyseUtil
import logging.Logger2
import org.json.JSONArray

/**
 * ViewModel
 */
class AlbumBookReadEndModel : BaseModule() {
    fun albumAnalyse(data: List<AlbumDetailDataBean>?, contentRv: RecyclerView) {
        if (data.isNullOrEmpty()) return
        // The cast requires a LinearLayoutManager, which the fragment installs; any other manager
        // would throw here.
        val manager = contentRv.layoutManager as LinearLayoutManager
        val firstVisibleItem = manager.findFirstVisibleItemPosition()
        val lastVisibleItem = manager.findLastVisibleItemPosition()

        val idList = JSONArray()
        // If positions 1 to 3 are visible, three ids are collected. Before layout both positions
        // are -1, so the range -1..-1 hits i < 0 and the method returns without sending anything.
        for (i in firstVisibleItem..lastVisibleItem) {
            if (i < 0 || i >= data.size) {
                Logger2.i("i【$i】> listSize【${data.size}】")
                return
            }
            // Album ids are the albumName with an "album_" prefix.
            idList.put("album_" + data[i].albumName)
        }

        AnalyseUtil.instance.appStay(
            {
                put("\$screen_name", "结束页")
                put("topic_name","有合辑推荐")
            },   //页面属性
            {
                put("material_ids", idList)
            }   //合辑ids
        )

    }
    fun bookAnalyse(data: List<AniBookBean>?, contentRv: RecyclerView) {
        if (data.isNullOrEmpty()) return
        val manager = contentRv.layoutManager as LinearLayoutManager
        val firstVisibleItem = manager.findFirstVisibleItemPosition()
        val lastVisibleItem = manager.findLastVisibleItemPosition()

        val idList = JSONArray() //绘本的resId集合
        val bookNameList = JSONArray() //绘本的title集合

        // Same bounds rule as albumAnalyse: one out-of-range position drops the whole event,
        // including any entries already collected.
        for (i in firstVisibleItem..lastVisibleItem) {
            if (i < 0 || i >= data.size) {
                Logger2.i("i【$i】> listSize【${data.size}】")
                return
            }
            // idList and bookNameList stay index-aligned, each holding one entry per visible book.
            idList.put(data[i].resId)
            bookNameList.put(data[i].title)
        }

        AnalyseUtil.instance.appStay(
            {
                put("\$screen_name", "结束页")
                put("topic_name","有合辑推荐")
            },   //页面属性
            {
                put("book_ids", idList)
                put("book_names", bookNameList)
            }   //book标识
        )
    }

    /**
     * 获取正在下载的书籍位置
     */
    fun findDownloadingIndex(
        list: MutableList<AniBookBean>?,
        localBookInfo: LocalBookInfo
    ): Int {
        // Returns the index of the first book whose isDownloading matches, or -1 when the list is
        // null, empty or has no match.
        if (list.isNullOrEmpty()) return -1
        list.forEachIndexed { index, it ->
            if (it.isDownloading(localBookInfo)) return index
        }
        return -1
    }
}
