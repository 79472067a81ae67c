package com.jaltetro.huiben.home.content.viewdelegate

import com.jaltetro.huiben.home.content.datasource.HomeDataEvent
import com.jaltetro.huiben.home.content.viewmodel.HomeViewModel
import com.jaltetro.huiben.home.databinding.HomeActivityNewContentBinding

/**
 * 首页的一块视图逻辑（Tab栏、列表、右侧活动、故事悬浮窗……），由 [ViewDelegateContext] 创建并绑定。
 */
interface ViewDelegate {
    /**
     * 绑定首页视图；[viewDelegateContext] 用于找到其它 ViewDelegate
     */
    fun bind(
        binding: HomeActivityNewContentBinding,
        viewModel: HomeViewModel,
        viewDelegateContext: ViewDelegateContext
    ) {
    }

    /** 首页销毁或数据清空时 */
    fun onDestroy() {}
}

/**
 * 需要初始化并跟随Tab数据变化的 ViewDelegate：绑定时调用 [init] 而不是 bind。
 */
interface ViewDelegateLifecycle {
    fun init(
        binding: HomeActivityNewContentBinding,
        viewModel: HomeViewModel,
        viewDelegateContext: ViewDelegateContext
    )

    fun onTabDataChange(tabData: HomeDataEvent)
}

/**
 * 首页Tab数据更新（列表数据）
 */
interface HomeDataListener {
    fun onTabDataUpdated(tabData: HomeDataEvent)
}
