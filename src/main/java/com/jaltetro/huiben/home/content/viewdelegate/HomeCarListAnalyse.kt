/*
 * Reports exposure analytics for the home-feed cards currently visible in a RecyclerView.
 * analyseVisibleCards reads the first and last visible positions, peeks each item from the
 * adapter, and passes it with the view model's current tab data to a dispatcher that picks a
 * handler by the item's type code. Each handler builds title, topic and state properties plus JSON
 * arrays of ids or names, and passes them to AnalyseUtil.appStay, or to trackEvent for flow items.
 * Type 16 sends no analytics and instead emits true on the activity view model's refreshFlow. The
 * class keeps no state of its own beyond the two view models.
 */
package com.jaltetro.huiben.home.content.viewdelegate

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.bean.TypedItem
import com.jaltetro.huiben.home.content.HomeDataAdapter
import com.jaltetro.huiben.home.content.viewmodel.HomeCarListViewModel
import com.jaltetro.huiben.home.content.viewmodel.HomeViewModel
import com.jaltetro.huiben.home.data.BigImageBean
import com.jaltetro.huiben.home.data.HomeAlbumItemBean
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.home.data.HomeTabData
import com.jaltetro.huiben.home.data.HotRecommendBean
import com.jaltetro.huiben.home.data.IpGroupBean
import com.jaltetro.huiben.rank.HomeRankBean
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.widget.RvBookItemBean
import logging.Logger2 as Logger
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * 首页卡片埋点方法集合
 */
class HomeCarListAnalyse(
    private val homeCarListViewModel: HomeCarListViewModel,
    private val activityViewModel: HomeViewModel
) {

    private fun handleAlbumAnalyse(bean: HomeAlbumItemBean){
        // Only the header item of an album reports, so non-header album items send nothing.
        if (!bean.isHeader){
            return
        }
        AnalyseUtil.appStay({
            this["\$title"] = "tab_${bean.get_tab_name()}"
            this["topic_name"] = "card_${bean.get_card_name()}"
            this["custom_state"] = "合辑card"
        }, {
            // A null id list is replaced by an empty JSONArray, so material_ids is always set.
            this["material_ids"] = bean.get_album_ids()?: JSONArray()
        })
    }

    /**
     * 按卡片类型分发曝光埋点
     */
    private fun handleContentAnalyseEvent(bean: TypedItem, curTab: HomeTabData) {
        // Each branch casts to a bean class, so the item carrying a given code must be that class.
        when (bean.type) {
            3 -> {
                handleYYCardAction(bean as BigImageBean, curTab)
            }
            2 -> {
                handleDFCardAction(bean as IpGroupBean, curTab)
            }
            12 -> {
                // Type 12 sends a fixed title and topic with no tab name or materials.
                AnalyseUtil.appStay {
                    this["\$title"] = "主页"
                    this["topic_name"] = "分龄推荐card2.0"
                }
            }
            1 -> {
                handleHotCardAction(bean as HotRecommendBean, curTab)
            }
            4 -> {
                // RvBookItemBean items flagged isRecommendChild are skipped before the cast.
                if (bean is RvBookItemBean && bean.isRecommendChild) {
                    return
                }
                handleNotRecommendCardAction(bean as HomeRvBookItemBean, curTab)
            }
            13 -> {
                handleAlbumAnalyse(bean as HomeAlbumItemBean)
            }
            15 -> {
                //排行榜
                handleRankAnalyse(bean as HomeRankBean)
            }
            16 -> {
                //通知activity主动刷新
                homeCarListViewModel.viewModelScope.launch {
                    activityViewModel.refreshFlow.emit(true)
                }
            }
        }
    }

    private fun handleRankAnalyse(bean: HomeRankBean) {
        AnalyseUtil.appStay({
            // A missing key gives an empty string from optString, while a null analyseObj puts
            // "null" in the template, e.g. "tab_null".
            this["\$title"] = "tab_${bean.analyseObj?.optString("KEY_HOME_TAB_NAME")}"
            this["topic_name"] = "card_${bean.analyseObj?.optString("CACHE_KEY_CARD_NAME")}"
            this["custom_state"] = "排行榜card"
        }, {
            val bookIds = JSONArray()
            val bookNames = JSONArray()
            // Both arrays are filled in the same pass, so index i in each refers to the same book.
            bean.books.forEach { book ->
                bookIds.put(book.resId)
                bookNames.put(book.title)
            }
            this["book_ids"] = bookIds
            this["book_names"] = bookNames
        })
    }

    //等分推荐
    private fun handleDFCardAction(groupBean: IpGroupBean, curTabBean: HomeTabData) {
        val materials = JSONArray()
        // Only HB and AD entries are kept, with res_ or ad_ prefixes; entries HB 12, AD 7 and
        // VIDEO 3 give ["res_12","ad_7"].
        groupBean.ipList.forEach { iter ->
            if (iter.type == "HB") {
                materials.put("res_${iter.id}")
            } else if (iter.type == "AD") {
                materials.put("ad_${iter.id}")
            }
        }
        AnalyseUtil.appStay({
            this["\$title"] = "tab_${curTabBean.tabName}"
            this["topic_name"] = "card_${groupBean.analyseObj?.optString("CACHE_KEY_CARD_NAME")}"
            this["custom_state"] = "等分card"
        }, {
            this["material_ids"] = materials
        })
    }

    //运营位 与 绘本
    private fun handleYYCardAction(yyBean: BigImageBean, curTabBean: HomeTabData) {
        val materials = JSONArray()
        // A single item is reported, and any type_2 other than HB or AD leaves material_ids empty.
        if (yyBean.type_2 == "HB") {
            materials.put("res_${yyBean.id}")
        } else if (yyBean.type_2 == "AD") {
            materials.put("ad_${yyBean.id}")
        }
        AnalyseUtil.appStay({
            this["\$title"] = "tab_${curTabBean.tabName}"
            this["topic_name"] = "card_${yyBean.analyseObj?.optString("CACHE_KEY_CARD_NAME")}"
            this["custom_state"] = "运营card"
        }, {
            this["material_ids"] = materials
        })
    }

    private fun handleHotCardAction(hotBean: HotRecommendBean, curTabBean: HomeTabData) {
        val hbIds = JSONArray()
        val hbNames = JSONArray()
        // Only the first content info entry is read, so the list needs at least one element; a
        // null book list leaves both arrays empty.
        val resRespList = hotBean.sourceData.contentInfoResps[0].huibenResResps
        // Only indexes 0 through 5 (the six books shown) are reported, and later books are only
        // logged. A card with 10 books sends 6 ids.
        resRespList?.forEachIndexed { index, iter ->
            if (index >= 6){
                Logger.e("有推荐页的第6本书后不埋点")
            }else{
                hbIds.put(iter.resId)
                hbNames.put(iter.resName)
            }
        }
        AnalyseUtil.appStay({
            this["\$title"] = "tab_${curTabBean.tabName}"
            this["custom_state"] = "绘本card"
            this["topic_name"] = "card_${hotBean.sourceData.cardName}"
        }, {
            this["book_ids"] = hbIds
            this["book_names"] = hbNames
        })
    }

    private fun handleNotRecommendCardAction(rvItemBean: HomeRvBookItemBean, curTabBean: HomeTabData) {
        if (rvItemBean.isFlowBean) {
            // Flow items send a fixed "AppStay" event keyed by $screen_name rather than $title,
            // with no book lists.
            AnalyseUtil.trackEvent("AppStay") {
                this["\$screen_name"] = "主页"
                this["topic_name"] = "card_猜你喜欢"
            }
        } else {
            val hbIds = JSONArray()
            val hbNames = JSONArray()
            val resRespList =
                rvItemBean.sourceData!!.contentInfoResps[0].huibenResResps
            // Unlike the hot card, every book in the first content entry is reported, with no
            // limit of six.
            resRespList?.forEach { iter ->
                hbIds.put(iter.resId)
                hbNames.put(iter.resName)
            }
            AnalyseUtil.appStay({
                this["\$title"] = "tab_${curTabBean.tabName}"
                this["custom_state"] = "绘本card"
                this["topic_name"] = "card_${rvItemBean.sourceData!!.cardName}"
            }, {
                this["book_ids"] = hbIds
                this["book_names"] = hbNames
            })
        }
    }

    //对当前可见的卡片逐个上报曝光埋点
    fun analyseVisibleCards(contentRv: RecyclerView, contentAd: HomeDataAdapter?) {
        if (contentAd == null) {
            return
        }
        // The cast needs the RecyclerView to use a LinearLayoutManager.
        val layoutManager = contentRv.layoutManager as LinearLayoutManager
        var firstIndex = layoutManager.findFirstVisibleItemPosition()
        val lastIndex = layoutManager.findLastVisibleItemPosition()

        // A negative position means nothing is laid out, so nothing is reported and only the
        // indexes are logged.
        if (!(firstIndex >= 0 && lastIndex >= 0)) {
            Logger.i("contentAnalyse, firstIndex = $firstIndex, lastIndex = $lastIndex")
            return
        }

        //把当前列表item转化为List
        val list = contentAd.snapshot()

        // Walks first to last inclusive; with first 2, last 4 and a snapshot of size 4, positions
        // 2 and 3 report, then position 4 stops the loop.
        if (firstIndex <= lastIndex) {
            while (true) {
                if (firstIndex >= list.size) {
                    Logger.log("i【${firstIndex}】> listSize【${list.size}】")
                    break
                }
                val item = contentAd.peek(firstIndex)
                // Null items from peek are skipped but the walk continues.
                if (item != null) {
                    // When listSource or its tabData is null, the item is not reported.
                    homeCarListViewModel.listSource?.tabData?.let { handleContentAnalyseEvent(item, it) }
                }
                if (firstIndex == lastIndex) {
                    break
                }
                firstIndex++
            }
        }
    }
}
