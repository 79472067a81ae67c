/*
 * Shows a popup with a vertical, overscrollable list of suggested labels. Its width is fixed and
 * its height is 70% of the screen height. Tapping a row passes that row's label to the registered
 * listener, if there is one, and then closes the popup. updateData swaps in a new list and scrolls
 * back to the first row.
 */
package com.jaltetro.huiben.search

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaltetro.huiben.base.BasePopupWindow
import com.jaltetro.huiben.search.databinding.SearchDialogAutoContentsBinding
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.widget.filter.LabelBean
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import viewutil.RecyclerViewUtil

/**
 * Description:  自动联想弹窗
 */
class SearchAutoContentsPopup(context: Context, private val data: List<LabelBean>) :
    BasePopupWindow<SearchDialogAutoContentsBinding>(context) {
    private lateinit var searchAutoListAdapter: SearchAutoContentsListAdapter
    private var itemClickListener: ItemClickListener? = null

    init {
        initView()
    }

    private fun initView() {
        // The fixed width of 334 is converted to pixels by DensityUtils.
        width = DensityUtils.dimenIntToPx(334)
        val wm = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        wm.defaultDisplay.getSize(point)
        // The popup is 70% of the display height, so a 2000-pixel-tall display gives a height of
        // 1400 pixels.
        height = (point.y * 0.7).toInt()

        searchAutoListAdapter = SearchAutoContentsListAdapter()
        // toMutableList passes the adapter its own copy, so later changes to the constructor's
        // list do not reach it.
        searchAutoListAdapter.setNewData(data.toMutableList())
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = searchAutoListAdapter
        searchAutoListAdapter.notifyDataSetChanged()
        searchAutoListAdapter.setOnItemClickListener { baseQuickAdapter, view, position -> onItemClick(baseQuickAdapter, view, position) }
        RecyclerViewUtil.configure(binding.recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
    }

    override fun getLayoutId(): Int {
        return SearchLayoutIds.searchAutoContents
    }

    private fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position indexes the adapter's current data, so after updateData a tap maps to the
        // new list.
        itemClickListener?.onLabelClick(searchAutoListAdapter.data[position])
        dismiss()
    }

    fun updateData(data: List<LabelBean>) {
        searchAutoListAdapter.setList(data)
        searchAutoListAdapter.notifyDataSetChanged()
        // Scrolling to position 0 makes fresh results start at the top instead of the old scroll
        // offset.
        searchAutoListAdapter.recyclerView.scrollToPosition(0)
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    interface ItemClickListener {
        fun onLabelClick(labelBean: LabelBean)
    }
}
