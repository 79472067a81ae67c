/*
 * Shows an end-of-reading screen with two horizontal lists: recommended albums and recommended
 * books. newInstance converts each book bean, tags it with analytics extras and the hjId, and
 * packs both lists and resId into the arguments Bundle. initData reads them back, creates the view
 * model and builds both RecyclerViews. Each list reports its visible items to the view model once
 * after its first layout and again whenever scrolling settles. Download updates observed in
 * initData are mapped to the matching book's position, and only that row is redrawn.
 */
package com.jaltetro.huiben.home.read

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.toAniBookBean
import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.common.DownloadListenerHelper
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.data.AlbumDetailDataBean
import com.jaltetro.huiben.home.databinding.HomeFragmentAlbumBookReadEndBinding
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.widget.component.recyclerview.SpaceItemDecoration
import res.LayoutRes2
import res.StringRes2
import logging.Logger2

class AlbumBookReadEndFragment : BaseFragment<HomeFragmentAlbumBookReadEndBinding>() {

    companion object {
        fun newInstance(
            resId: String,
            hjId: String?,
            hbResRespsV2: List<AniBookResBean>?,
            hjResRespsV2: List<AlbumDetailDataBean>?
        ): AlbumBookReadEndFragment {
            val fragment = AlbumBookReadEndFragment()
            val bundle = Bundle()
            val bList = ArrayList<AniBookBean>()
            val aList = ArrayList<AlbumDetailDataBean>()
            // Each book's element name carries its 1-based position, so index 0 is tagged with
            // position 1. A null book list leaves bList empty, so the Bundle always holds a list.
            hbResRespsV2?.forEachIndexed { index, bean ->
                bean.toAniBookBean().let {
                    it.putAnalyseExtObj(
                        "ANALYSE_READ_END_BOOK_ELEMENT_NAME",
                        "recommend_合辑推荐-位置${index + 1}"
                    )
                    it.putAnalyseExtObj(
                        "ANALYSE_READ_END_BOOK_TOPIC_NAME",
                        "有合辑推荐"
                    )
                    it.hjId = hjId
                    bList.add(it)
                }
            }
            // A null album list is stored as an empty list rather than left out.
            hjResRespsV2?.let {
                aList.addAll(it)
            }
            bundle.putString("resId", resId)
            bundle.putSerializable("bookBean", bList)
            bundle.putSerializable("albumBean", aList)
            fragment.arguments = bundle

            return fragment
        }
    }

    private var viewModel: AlbumBookReadEndModel? = null
    private var bookAdapter: ReadEndAlbumBookAdapter? = null
    private var albumAdapter: ReadEndAlbumAdapter? = null

    override fun setLayoutId(): Int {
        return LayoutRes2.homeFragmentAlbumBookReadEnd
    }

    /**
     * Reports only on SCROLL_STATE_IDLE, so there is one analytics call per settled scroll, not
     * one per frame. It always reads the book list, recyclerTwo, from the binding rather than from
     * the callback's parameter.
     */
    private val bookRvScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> viewModel?.bookAnalyse(
                    bookAdapter?.data,
                    binding.recyclerTwo
                )
            }
        }
    }

    /**
     * Same settle-only reporting as the book listener, reading the album list, recyclerOne.
     */
    private val albumRvScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> viewModel?.albumAnalyse(
                    albumAdapter?.data,
                    binding.recyclerOne
                )
            }
        }
    }

    private fun setupAlbumList(albumList: ArrayList<AlbumDetailDataBean>?) {
        albumAdapter = ReadEndAlbumAdapter(albumList)
        binding.verticalTextOne.text = getString(StringRes2.readEndAlbumTitle)
        binding.recyclerOne.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = albumAdapter
            addOnScrollListener(albumRvScrollListener)
            addItemDecoration(SpaceItemDecoration(DensityUtils.dimenIntToPx(5)))
            // Posting defers the first report until after layout. Before layout,
            // findFirst/LastVisibleItemPosition return NO_POSITION (-1), and albumAnalyse would
            // then skip the event.
            post {
                viewModel?.albumAnalyse(albumAdapter?.data, this)
            }
        }
    }

    private fun setupBookList(resId: String, booList: ArrayList<AniBookBean>?) {
        bookAdapter = ReadEndAlbumBookAdapter(resId, booList?.toMutableList())
        binding.verticalTextTwo.text = getString(StringRes2.readEndBookTitle)
        binding.recyclerTwo.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = bookAdapter
            addOnScrollListener(bookRvScrollListener)
            addItemDecoration(SpaceItemDecoration(DensityUtils.dimenIntToPx(5)))
            // The initial book report runs after layout for the same reason as in the album list,
            // and before scrollToSelected is called.
            post {
                viewModel?.bookAnalyse(bookAdapter?.data, this)
                bookAdapter?.scrollToSelected()
            }
        }
    }

    /**
     * A null result, when there is no view model, or -1, when no book is downloading this item,
     * leaves the list untouched. Otherwise localBookInfo is passed as the change payload, so the
     * adapter can rebind that row partially.
     */
    private fun updateDownloadingItem(localBookInfo: LocalBookInfo) {
        val lastIndex = viewModel?.findDownloadingIndex(this.bookAdapter?.data, localBookInfo)
        if (lastIndex != null && lastIndex != -1) {
            bookAdapter?.notifyItemChanged(lastIndex, localBookInfo)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The view model must exist before the lists are set up, because the posted callbacks and
        // scroll listeners call through it.
        viewModel = ViewModelProvider(this)[AlbumBookReadEndModel::class.java]
        // These are unchecked casts of the Bundle values written by newInstance. Without
        // arguments, both lists are null, and resId falls back to an empty string.
        val bList = arguments?.getSerializable("bookBean") as ArrayList<AniBookBean>?
        val aList = arguments?.getSerializable("albumBean") as ArrayList<AlbumDetailDataBean>?
        val resId = arguments?.getString("resId") ?: ""
        setupBookList(resId, bList)
        setupAlbumList(aList)
        // 监听书籍下载的数据返回
        DownloadListenerHelper().observeDownloads(this) { localInfo ->
            updateDownloadingItem(localInfo)
        }
    }

    /**
     * Detaches both scroll listeners through the binding, after the base class's onDestroy has
     * run.
     */
    override fun onDestroy() {
        Logger2.e("onDestroy")
        super.onDestroy()
        binding.recyclerOne.removeOnScrollListener(albumRvScrollListener)
        binding.recyclerTwo.removeOnScrollListener(bookRvScrollListener)
    }

}
