package com.jaltetro.huiben.search.filter

import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.widget.filter.FilterLabelView
import com.jaltetro.huiben.widget.filter.LabelBean
import logging.Logger2

/**
 * 绑定筛选标签及其选中监听，并设置搜索词
 */
private inline fun SearchFilterActivity.bindFilterLabels(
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
            if (module.theme == themeBean) return
            Logger2.e("")
            if (module.subThemeList.isNotEmpty() && selectedPosition < module.subThemeList.size) {
                module.subThemeList[selectedPosition].isSelected = false
            }
            module.setSubTheme(module.allLabel)
            // 根据主题刷新二级主题
            module.loadSubThemeLabels(themeBean)
            module.theme = themeBean
            AnalyseUtil.appClick {
                this["$"+"screen_name"] = ""
                this["$"+"title"] = ""
                this["custom_state"] = ""
                this["$"+"element_name"] = themeBean.title
            }
            // id 为 -1 时隐藏二级主题列表
            if (themeBean.id == "-1") {
                triggerHideSubThemeList()
            }
            // 刷新内容列表
            triggerRefreshContent()
        }

        /**
         * 点击年龄时执行，
         */
        override fun onAgeSelected(ageBean: LabelBean) {
            if (module.age == ageBean) return
            Logger2.e("")
            AnalyseUtil.appClick {
                this["$"+"screen_name"] = ""
                this["$"+"title"] = ""
                this["custom_state"] = ""
                this["$"+"element_name"] = ageBean.title
            }
            module.age = ageBean
            // 根据年龄刷新内容列表
            triggerRefreshContent()
        }

        /**
         * 点击VIP时执行，
         */
        override fun onVipSelected(vipBean: LabelBean) {
            if (module.vip == vipBean) return
            Logger2.e("")
            AnalyseUtil.appClick {
                this["$"+"screen_name"] = ""
                this["$"+"title"] = ""
                this["custom_state"] = ""
                this["$"+"element_name"] = vipBean.title
            }
            module.vip = vipBean
            // 根据vip刷新内容列表
            triggerRefreshContent()
        }
    })
    searchWord = searchWork
    binding.searchView.setHintText(searchWork)
}
