/*
 * Reports which home tabs are on screen as one stay event. bind must run first, because tabAnalyse
 * reads the tab list from the stored view model and reports nothing while that model or its
 * homeTabs is null.
 */
package com.jaltetro.huiben.home.content.viewdelegate

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.home.content.viewmodel.HomeViewModel
import com.jaltetro.huiben.home.databinding.HomeActivityNewContentBinding
import com.jaltetro.huiben.util.AnalyseUtil
import logging.Logger2 as Logger
import org.json.JSONArray

class HomeViewAnalyse {
    private var viewModel: HomeViewModel? = null

    /**
     * 绑定viewmodel
     */
    fun bind(binding: HomeActivityNewContentBinding, viewModel: HomeViewModel) {
        this.viewModel = viewModel
    }

    /**
     * 首页tab数据收集
     */
    fun tabAnalyse(tabRv: RecyclerView) {
        // The tab list must use a LinearLayoutManager, or this cast throws.
        val layoutManager = tabRv.layoutManager as LinearLayoutManager
        var firstIndex = layoutManager.findFirstVisibleItemPosition()
        var lastIndex = layoutManager.findLastVisibleItemPosition()
        val materialIdsList = JSONArray()
        // Either position is -1 when no item is visible, and then the call only logs.
        if (firstIndex >= 0 && lastIndex >= 0) {
            viewModel?.homeTabs?.let {
                val listSize = it.size
                // For example, with positions 2 to 4 visible and six tabs, the array gets "tab_"
                // plus the names of tabs 2, 3 and 4.
                while (firstIndex <= lastIndex) {
                    // When a visible position is past the end of homeTabs, the call logs and
                    // returns without sending any event.
                    if (firstIndex < listSize) {
                        materialIdsList.put("tab_${it[firstIndex].tabName}")
                        firstIndex++
                    } else {
                        Logger.error("i【$firstIndex】> listSize【$listSize】")
                        return
                    }
                }

                AnalyseUtil.appStay({
                    put("\$title", "主页")
                }, {
                    put("material_ids", materialIdsList)
                })
            }
        } else {
            Logger.info("tabAnalyse, firstIndex = $firstIndex, lastIndex = $lastIndex")
        }
    }
}
