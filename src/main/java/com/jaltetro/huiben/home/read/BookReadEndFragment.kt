/*
 * Shows a horizontal strip of recommended books at the end of reading, built from a bean list
 * handed to newInstance and carried in the fragment arguments. newInstance turns the beans into
 * row items, tags every top book and any bottom book with a fixed topic name for analytics, and
 * stores the list under "bookBeans". initData reads that list back, fills the adapter, and asks
 * BookReadEndModel to report the visible books once after first layout and again each time
 * scrolling stops. Download updates are matched to a row through the model and trigger a partial
 * rebind of that row.
 */
package com.jaltetro.huiben.home.read

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.common.DownloadListenerHelper
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.home.databinding.HomeFragmentBookReadEndBinding
import home.toHomeBookItems
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import logging.Logger2
import viewutil.RecyclerViewUtil

class BookReadEndFragment : BaseFragment<HomeFragmentBookReadEndBinding>() {
    private var viewModel: BookReadEndModel? = null
    /**
     * Reporting only when the state becomes idle sends one report per settled scroll instead of
     * one for every frame of movement.
     */
    private val contentRvScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                viewModel?.reportVisibleBooks(
                    bookList = adapter.data,
                    binding.recyclerView
                )
            }
        }

    }
    private val adapter = ReadEndAdapter()

    companion object Factory {
        // A null input still stores an empty list under "bookBeans", so initData always finds the
        // key.
        fun newInstance(hbResRespsV1: List<AniBookResBean>?): BookReadEndFragment {
            val fragment = BookReadEndFragment()
            val args = Bundle()
            val bookList = arrayListOf<HomeRvBookItemBean>()
            hbResRespsV1?.apply {
                toHomeBookItems()?.forEach {
                    // The top and bottom books share this topic name, which is the same fixed
                    // value the model sends as topic_name in its stay event.
                    it.topBookBean.putAnalyseExtObj("ANALYSE_READ_END_BOOK_TOPIC_NAME", "无合辑推荐")
                    it.bottomBookBean?.putAnalyseExtObj("ANALYSE_READ_END_BOOK_TOPIC_NAME", "无合辑推荐")
                    bookList.add(it)
                }
            }
            // This key must match the one read back in initData.
            args.putSerializable("bookBeans", bookList)
            fragment.arguments = args
            return fragment
        }
    }

    private fun setupRecyclerView(books: ArrayList<HomeRvBookItemBean>?) {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = this@BookReadEndFragment.adapter
            addOnScrollListener(contentRvScrollListener)
        }

        adapter.setNewInstance(books)
        // Posting defers the first report until after layout, when the layout manager can return
        // real visible positions.
        binding.recyclerView.post {
            viewModel?.reportVisibleBooks(adapter.data, binding.recyclerView)
        }
        RecyclerViewUtil.attach(binding.recyclerView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL)
    }

    private fun refreshBookItem(localBookInfo: LocalBookInfo) {
        val pos = viewModel?.indexOfBook(adapter.data, localBookInfo)
        // pos is null while viewModel is unset and -1 when no row matches; passing localBookInfo
        // as the payload lets the adapter do a partial bind.
        if (pos != -1 && pos != null) {
            adapter.notifyItemChanged(pos, localBookInfo)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The view model is created before setupRecyclerView because the scroll listener and the
        // posted report both read it.
        viewModel = ViewModelProvider(this)[BookReadEndModel::class.java]
        val bookList = arguments?.getSerializable("bookBeans") as ArrayList<HomeRvBookItemBean>?
        binding.verticalText.text = getString(R.string.register_01)
        setupRecyclerView(bookList)
        // Each download event for this fragment's lifecycle is routed to refreshBookItem.
        DownloadListenerHelper().observeDownloads(this) { localBook ->
            refreshBookItem(localBook)
        }
    }

    override fun onDestroy() {
        Logger2.e("onDestroy")
        super.onDestroy()
        binding.recyclerView.removeOnScrollListener(contentRvScrollListener)
    }

    override fun setLayoutId(): Int {
        return R.layout.home_fragment_book_read_end
    }
}
