/*
 * Binds the age, VIP and theme label lists to the filter label view and registers one listener for
 * them. Each callback ignores a repeat of the current selection, reports a click event, stores the
 * new label on filterModule and then refreshes the content list. After that, the search term is
 * stored and shown as the search view's hint.
 */
package com.jaltetro.huiben.search.filter

import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.widget.filter.FilterLabelView
import com.jaltetro.huiben.widget.filter.LabelBean
import logging.Logger2

/**
 * 绑定筛选标签及其选中监听，并设置搜索词
 */
internal fun SearchFilterActivity.bindFilterLabels(
    ageList: MutableList<LabelBean>,
    vipList: MutableList<LabelBean>,
    themeList: MutableList<LabelBean>,
    searchWork: String,
) {
    binding.filterLabelView.bindLabels(ageList, vipList, themeList)
    binding.filterLabelView.setOnLabelSelectedListener(object :
        FilterLabelView.OnLabelSelectedListener {
        /**
         * 选中主题时执行：如果是新主题，则取消原二级主题的选中项，赋值并更新列表
         */
        override fun onThemeSelected(themeBean: LabelBean) {
            // Reselecting the current theme returns here, so no event is reported, no sub-theme is
            // reset and no reload happens.
            if (filterModule.theme == themeBean) return
            Logger2.e("")
            // The size check keeps selectedPosition inside subThemeList before its selected flag
            // is cleared.
            if (filterModule.subThemeList.isNotEmpty() && selectedPosition < filterModule.subThemeList.size) {
                filterModule.subThemeList[selectedPosition].isSelected = false
            }
            // The sub-theme is reset to allLabel before the new sub-themes load, so the old
            // sub-theme does not carry over to the new theme.
            filterModule.subTheme = filterModule.allLabel
            // 根据主题刷新二级主题
            filterModule.loadSubThemeLabels(themeBean)
            // The theme is assigned only after loadSubThemeLabels has run, so filterModule.theme
            // still holds the old theme during that call.
            filterModule.theme = themeBean
            AnalyseUtil.appClick {
                this["$"+"screen_name"] = ""
                this["$"+"title"] = ""
                this["custom_state"] = ""
                this["$"+"element_name"] = themeBean.title
            }
            // id 为 -1 时隐藏二级主题列表
            if (themeBean.id == "-1") {
                hideSubThemeList()
            }
            // 刷新内容列表
            refreshContent()
        }

        /**
         * 点击年龄时执行，
         */
        override fun onAgeSelected(ageBean: LabelBean) {
            if (filterModule.age == ageBean) return
            Logger2.e("")
            AnalyseUtil.appClick {
                this["$"+"screen_name"] = ""
                this["$"+"title"] = ""
                this["custom_state"] = ""
                this["$"+"element_name"] = ageBean.title
            }
            // Unlike a theme change, an age change leaves the sub-theme state as it was.
            filterModule.age = ageBean
            // 根据年龄刷新内容列表
            refreshContent()
        }

        /**
         * 点击VIP时执行，
         */
        override fun onVipSelected(vipBean: LabelBean) {
            if (filterModule.vip == vipBean) return
            Logger2.e("")
            AnalyseUtil.appClick {
                this["$"+"screen_name"] = ""
                this["$"+"title"] = ""
                this["custom_state"] = ""
                this["$"+"element_name"] = vipBean.title
            }
            filterModule.vip = vipBean
            // 根据vip刷新内容列表
            refreshContent()
        }
    })
    searchWord = searchWork
    binding.searchView.setHintText(searchWork)
}
