/*
 * Shows a horizontal list of recommended book rows at the end of reading, built from resource
 * beans passed through create, and reports which rows are visible for analytics. create turns the
 * beans into rows tagged with a topic label and stores them in the arguments. initData reads them
 * back, fills the adapter and starts listening for download events. The RecommendBookReadEndModel
 * reports the visible rows once after the first layout and again each time scrolling stops, and it
 * maps each download event to the row to redraw. The model is only set in initData, so reports
 * requested before then are skipped by the safe calls.
 */
package com.jaltetro.huiben.home.read

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import recycler.RecyclerHelper
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.common.DownloadListenerHelper
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.home.databinding.HomeFragmentBookReadEndNoSeriesBinding
import logging.Logger2 as Logger
import res.LayoutRes
import res.StringRes
import book.BookListUtils

class ReadEndRecommendNoSeriesFragment : BaseFragment<HomeFragmentBookReadEndNoSeriesBinding>() {
    
    /**
     * Null until initData, and every use goes through a safe call.
     */
    private var model:RecommendBookReadEndModel? = null
    /**
     * Reports only when scrolling settles to idle, so one fling gives one report rather than one
     * per frame.
     */
    private val scrollListener:RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 滚动停止
                model?.reportVisibleNoSeries(adapter.data, binding.rvList)
            }
        }
    }
    private val adapter = ReadEndNoSeriesAdapter()
    
    override fun setLayoutId(): Int {
        return LayoutRes.home_fragment_book_read_end_no_series
    }
    
    override fun initData(savedInstanceState: Bundle?) {
        model = ViewModelProvider(this)[RecommendBookReadEndModel::class.java]
        // The key must match the one create writes; without arguments this is null, and that null
        // is handed to initRecyclerView.
        val bookBeans:ArrayList<HomeRvBookItemBean>? =
            arguments?.getSerializable("bookBeans") as ArrayList<HomeRvBookItemBean>?
        
        binding.verticalText.text = getString(StringRes.read_end_no_series_title)
        initRecyclerView(bookBeans)
        // 监听下载状态
        DownloadListenerHelper().observeDownloads(this) {
            notifyBookChanged(it)
        }
    }
    
    private fun initRecyclerView(books: ArrayList<HomeRvBookItemBean>?) {
        binding.rvList.apply {
            // 设置布局管理器为水平方向
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = this@ReadEndRecommendNoSeriesFragment.adapter
            
        }
        binding.rvList.addOnScrollListener(scrollListener)
        // The rows must be set before the posted report below runs, so that adapter.data holds
        // them when it reads the visible range.
        adapter.setNewInstance(books)
        
        binding.rvList.let { rvList ->
            rvList.post {
                model?.reportVisibleNoSeries(adapter.data, rvList)
            }
        }
        
        RecyclerHelper.setScrollMode(
            binding.rvList,
            OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL
        )
    }
    
    private fun notifyBookChanged(event: LocalBookInfo) {
        // -1 or a null model means no related row; otherwise the event itself is passed as the
        // change payload for that row.
        val bookIndex = model?.findBookIndex(adapter.data, event)
        if (bookIndex != null && bookIndex != -1) {
            adapter.notifyItemChanged(bookIndex, event)
        }
    }
    
    override fun onDestroy() {
        Logger.e("onDestroy")
        super.onDestroy()
        binding.rvList.removeOnScrollListener(scrollListener)
    }
    
    
    companion object {
        /**
         * Every row built by BookListUtils.buildBookItems gets the same topic label in the
         * analysis extras of its top bean and, if present, its bottom bean. A null input or a null
         * build result gives an empty list, which is still stored under bookBeans.
         */
        fun create(hbResRespsV1: List<AniBookResBean?>?): ReadEndRecommendNoSeriesFragment {
            val fragment = ReadEndRecommendNoSeriesFragment()
            val bundle = Bundle()
            val bookBeans = ArrayList<HomeRvBookItemBean>()
            if (null != hbResRespsV1) {
                val items = BookListUtils.buildBookItems(hbResRespsV1)
                if (null != items) {
                    val iterator = items.iterator()
                    while (iterator.hasNext()) {
                        val bookItemBean: HomeRvBookItemBean = iterator.next()
                        bookItemBean.topBookBean.putAnalyseExtObj(
                            "ANALYSE_READ_END_BOOK_TOPIC_NAME", "无合辑推荐"
                        )
                        val bottomBookBean = bookItemBean.bottomBookBean
                        bottomBookBean?.putAnalyseExtObj(
                            "ANALYSE_READ_END_BOOK_TOPIC_NAME", "无合辑推荐"
                        )
                        bookBeans.add(bookItemBean)
                    }
                }
            }
            
            bundle.putSerializable("bookBeans", bookBeans)
            fragment.arguments = bundle
            return fragment
        }
    }
}
