/*
 * Shows two recommendation lists on the read-end screen: books from the same series and books the
 * reader may like. `newInstance` turns the resource beans into `AniBookBean`s tagged with an
 * analytics topic name and packs them, with a resource id, into the arguments. `initData` reads
 * them back and builds one adapter per list. It reports visible items once after the first layout
 * and again whenever scrolling stops, and it refreshes rows as download progress arrives. The
 * ViewModel is shared by the exposure reports and the download index lookup.
 */
package com.jaltetro.huiben.home.read

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.bean.toAniBookBean
import com.jaltetro.huiben.common.DownloadListenerHelper
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeFragmentBookReadEndRecommendBinding
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.widget.component.recyclerview.SpaceItemDecoration
import logging.Logger2 as Logger

class ReadEndRecommendFragment : BaseFragment<HomeFragmentBookReadEndRecommendBinding>() {
	/**
	 * Created in `initData`; every use is null-safe, so calls before then do nothing.
	 */
	private var model: RecommendBookReadEndModel? = null
	private var seriesAdapter: ReadEndSeriesBookAdapter? = null
	private var likeAdapter: ReadEndLikeBookAdapter? = null

	/**
	 * Reports only when scrolling settles to idle, so one gesture yields one report of the final
	 * visible items.
	 */
	private val seriesScrollListener = object : RecyclerView.OnScrollListener() {
		override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
			super.onScrollStateChanged(rv, newState)
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				model?.reportVisibleSeries(seriesAdapter?.data, binding.rvBooksSeries)
			}
		}
	}
	private val likeScrollListener = object : RecyclerView.OnScrollListener() {
		override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
			super.onScrollStateChanged(recyclerView, newState)
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				model?.reportVisibleSeries(likeAdapter?.data, binding.rvBooksLike)
			}
		}
	}

	override fun setLayoutId(): Int {
		return R.layout.home_fragment_book_read_end_recommend
	}

	override fun initData(savedInstanceState: Bundle?) {
		// Created before the lists are set up, since their posted exposure reports and scroll
		// listeners call into it.
		model = ViewModelProvider(this).get(RecommendBookReadEndModel::class.java)

		// Either list is null if the arguments were not built by `newInstance`, and the adapter
		// then receives null.
		val list: ArrayList<AniBookBean>? =
			arguments?.getSerializable(SERIES_BOOK_LIST_KEY) as ArrayList<AniBookBean>?
		val listLike: ArrayList<AniBookBean>? =
			arguments?.getSerializable(LIKE_BOOK_LIST_KEY) as ArrayList<AniBookBean>?
		val resId = arguments?.getString(RESOURCE_ID_KEY) ?: ""
		setupSeriesList(resId, list)
		setupLikeList(listLike)

		// Each download update is tried against both lists, because a book can appear in either
		// one.
		DownloadListenerHelper().observeDownloads(this) { bean ->
			updateSeriesItem(bean)
			updateLikeItem(bean)
		}
	}

	private fun setupLikeList(bookList: ArrayList<AniBookBean>?) {
		likeAdapter = ReadEndLikeBookAdapter(bookList)
		binding.secondText.text = getString(R.string.home_read_end_like_title)
		binding.rvBooksLike.apply {
			adapter = likeAdapter
			addOnScrollListener(likeScrollListener)
			addItemDecoration(
				SpaceItemDecoration(
					DensityUtil.dp2px(
						5
					)
				)
			)
			// Posting delays the first report until the RecyclerView has laid out its children, so
			// the visible items can be known.
			post {
				reportLikeExposure(this)
			}
		}
	}

	private fun reportLikeExposure(recyclerView: RecyclerView) {
		model?.reportVisibleSeries(likeAdapter?.data, recyclerView)
	}

	private fun setupSeriesList(resId: String, bookList: ArrayList<AniBookBean>?) {
		// The series adapter gets a mutable copy of the list, while the like adapter gets the list
		// itself.
		seriesAdapter = ReadEndSeriesBookAdapter(resId, bookList?.toMutableList())
		binding.firstText.text = getString(R.string.home_read_end_series_title)
		binding.rvBooksSeries.apply {
			adapter = seriesAdapter
			addOnScrollListener(seriesScrollListener)
			addItemDecoration(
				SpaceItemDecoration(
					DensityUtil.dp2px(
						5
					)
				)
			)
			post {
				reportSeriesExposure(this)
			}
		}
	}

	private fun reportSeriesExposure(recyclerView: RecyclerView) {
		model?.reportVisibleSeries(seriesAdapter?.data, recyclerView)
		// The report is made before scrolling, so it covers the items visible at first layout, not
		// after the jump to the selected item.
		seriesAdapter?.scrollToSelected()
	}

	private fun updateLikeItem(localBookInfo: LocalBookInfo) {
		val position = model?.findDownloadingIndex(likeAdapter?.data, localBookInfo)
		//没有在列表中的数据，就不更新
		if (position == null || position == -1) {
			return
		}
		// Passing the download info as a payload lets the adapter update just that part of the row
		// instead of rebinding it fully.
		likeAdapter?.notifyItemChanged(position, localBookInfo)
	}

	private fun updateSeriesItem(localBookInfo: LocalBookInfo) {
		val position = model?.findDownloadingIndex(seriesAdapter?.data, localBookInfo)
		//没有在列表中的数据，就不更新
		if (position == null || position == -1) {
			return
		}
		seriesAdapter?.notifyItemChanged(position, localBookInfo)
	}

	override fun onDestroy() {
		Logger.e("onDestroy")
		super.onDestroy()
		// Runs after `super.onDestroy()`, so `binding` must still be reachable at this point.
		binding.rvBooksSeries.removeOnScrollListener(seriesScrollListener)
		binding.rvBooksLike.removeOnScrollListener(likeScrollListener)
	}

	companion object Factory {
		private const val RESOURCE_ID_KEY = "resId"
		private const val SERIES_BOOK_LIST_KEY = "series_book"
		private const val LIKE_BOOK_LIST_KEY = "like_book"
		fun newInstance(
			resId: String,
			hbSeries: List<AniBookResBean>?,
			hbLikes: List<AniBookResBean>?
		): ReadEndRecommendFragment {
			val fragment = ReadEndRecommendFragment()
			val bundle = Bundle()
			// Null inputs become empty lists, so a fragment built here always carries non-null
			// lists in its arguments. Books in both lists get the same topic value.
			val seriesList = hbSeries?.map {
				it.toAniBookBean().apply {
					putAnalyseExtObj("ANALYSE_READ_END_BOOK_TOPIC_NAME", "无合辑推荐")
				}
			} ?: listOf()
			val likeList = hbLikes?.map {
				it.toAniBookBean().apply {
					putAnalyseExtObj("ANALYSE_READ_END_BOOK_TOPIC_NAME", "无合辑推荐")
				}
			} ?: listOf()
			bundle.putString(RESOURCE_ID_KEY, resId)
			// Wrapped in `ArrayList`, a Serializable type, so the lists can go through
			// `putSerializable` and be read back in `initData`.
			bundle.putSerializable(SERIES_BOOK_LIST_KEY, ArrayList(seriesList))
			bundle.putSerializable(LIKE_BOOK_LIST_KEY, ArrayList(likeList))
			fragment.arguments = bundle
			return fragment
		}
	}
}
