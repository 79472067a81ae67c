package tips

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jaltetro.huiben.util.DensityUtil

/**
 * The "no result" tips of the search result pages, laid out for tablets the way the empty view is
 * (WidgetNormalEmptyView): a bigger picture further down, below the bar, and a bigger title.
 */
object NoResultTips {

    val instance: NoResultTips
        get() = this

    fun adjustLayout(group: View, icon: View, title: TextView, bar: View) {
        (group.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = bar.layoutParams.height.coerceAtLeast(0)
            group.layoutParams = it
        }
        (icon.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            topMargin = DensityUtil.dpToPx(150)
            width = DensityUtil.dpToPx(220)
            height = DensityUtil.dpToPx(175)
        }
        (title.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            topMargin = DensityUtil.dpToPx(15)
        }
        title.textSize = 22f
    }

    fun bind(group: View, icon: View, title: TextView, bar: View) = adjustLayout(group, icon, title, bar)

    fun setAttrRes(group: View, icon: View, title: TextView, bar: View) = adjustLayout(group, icon, title, bar)
}
