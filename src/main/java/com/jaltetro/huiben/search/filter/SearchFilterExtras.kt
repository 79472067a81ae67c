package com.jaltetro.huiben.search.filter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.widget.RvBookItemBean

/*
 * The pieces of SearchFilterActivity that its callers name but the checkout lacks: the click and
 * view trackers (screen "绘本搜索-筛选页"), the sub-theme list's spacing, the collector that shows the
 * sub themes of a newly chosen theme and the diff of the content rows.
 */

private const val SCREEN_NAME = "绘本搜索-筛选页"

internal val onInputClickFunction: HashMap<String, String>.() -> Unit = {
    put("\$screen_name", SCREEN_NAME)
    put("\$element_name", "搜索框")
}

internal val onClickFunction: HashMap<String, String>.() -> Unit = {
    put("\$screen_name", SCREEN_NAME)
    put("\$element_name", "返回")
}

internal fun searchButtonClickFunction(activity: SearchFilterActivity): HashMap<String, String>.() -> Unit = {
    put("\$screen_name", SCREEN_NAME)
    put("\$element_name", "搜索按钮")
    put("custom_state", activity.searchWord)
}

internal fun subThemeTrack(activity: SearchFilterActivity): HashMap<String, String>.() -> Unit = {
    put("\$screen_name", SCREEN_NAME)
    put("\$element_name", activity.filterModule.subTheme?.title ?: "")
}

/** A new version means the sub themes of the chosen theme were loaded: show them from "全部". */
internal fun subThemeVersionCollector(activity: SearchFilterActivity): suspend (Int) -> Unit = { version ->
    if (version > 0) {
        activity.selectedPosition = 0
        activity.filterModule.allLabel.isSelected = true
        activity.subThemeAdapter.notifyDataSetChanged()
        if (activity.filterModule.theme?.id != "-1") {
            activity.showSubThemeList()
        }
    }
}

/** Rows are the same when they hold the same books. */
internal object SearchDataComparator : DiffUtil.ItemCallback<RvBookItemBean>() {
    override fun areItemsTheSame(oldItem: RvBookItemBean, newItem: RvBookItemBean): Boolean =
        oldItem.topBookBean.bookCode == newItem.topBookBean.bookCode &&
            oldItem.bottomBookBean?.bookCode == newItem.bottomBookBean?.bookCode

    override fun areContentsTheSame(oldItem: RvBookItemBean, newItem: RvBookItemBean): Boolean =
        oldItem.topBookBean == newItem.topBookBean && oldItem.bottomBookBean == newItem.bottomBookBean
}

/** Space below each sub-theme title. */
internal class SubThemeItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = DensityUtils.dp2px(8)
    }
}
