package com.jaltetro.huiben.home.content.viewdelegate

import com.jaltetro.huiben.home.content.datasource.HomeDataEvent
import com.jaltetro.huiben.home.content.viewmodel.HomeViewModel
import com.jaltetro.huiben.home.databinding.HomeActivityNewContentBinding

/**
 * 首页各 ViewDelegate 的容器：绑定时按顺序创建并绑定，数据到来时分发，清空时逐个销毁。
 * 后绑定的可以在 bind 里找到先绑定的（故事悬浮窗要找右侧活动）。
 */
class ViewDelegateContext {
    private val delegates = LinkedHashMap<Class<*>, Any>()

    fun bind(binding: HomeActivityNewContentBinding, viewModel: HomeViewModel) {
        clear()
        listOf(
            HomeTabViewDelegate(),
            HomeRvViewDelegate(),
            HomeRightAcViewDelegate(),
            HomeStoryFloatingDelegate(),
        ).forEach { delegate ->
            delegates[delegate.javaClass] = delegate
            if (delegate is ViewDelegateLifecycle) {
                delegate.init(binding, viewModel, this)
            } else {
                delegate.bind(binding, viewModel, this)
            }
        }
    }

    /** 已绑定的某个 ViewDelegate，没有时为null */
    fun <T> getDelegate(clazz: Class<T>): T? = clazz.cast(delegates[clazz])

    /** 首页数据（刷新、加载更多或出错）交给关心它的 ViewDelegate */
    fun submit(event: HomeDataEvent) {
        delegates.values.toList().forEach { delegate ->
            (delegate as? ViewDelegateLifecycle)?.onTabDataChange(event)
            (delegate as? HomeDataListener)?.onTabDataUpdated(event)
        }
    }

    fun clear() {
        val all = delegates.values.toList()
        delegates.clear()
        all.forEach { (it as? ViewDelegate)?.onDestroy() }
    }
}
