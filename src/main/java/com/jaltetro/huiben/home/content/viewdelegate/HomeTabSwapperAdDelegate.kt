/*
 * Loads the "HomepageCycleScrollAD" config list from the ad service and shows it as pages of the
 * binding's banner. bind stores the recycler view, banner and binding, ties the banner to the
 * hosting FragmentActivity's lifecycle when it can, and then starts the request. The result flows
 * into bindData, which makes the banner visible, adds a page listener that sends a view event for
 * each selected page, and sets the adapter. Each page loads its image, and a tap sends a click
 * event and opens the ad through the ad service.
 */
package com.jaltetro.huiben.home.content.viewdelegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.bean.ConfigClientBean
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.home.databinding.HomeActivityNewContentBinding
import com.jaltetro.huiben.service.jservice.AdServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ImageLoader
import com.jaltetro.huiben.util.ViewClickUtil
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnPageChangeListener
import logging.Logger2 as Logger
import res.IdRes
import res.LayoutRes2

/**
 * 主页tab轮播广告
 */
class HomeTabSwapperAdDelegate {

    /**
     * These three fields are set only in bind and stay null until then, so showBanner and bindData
     * do nothing before bind.
     */
    private var recyclerView: RecyclerView? = null
    private var banner: Banner<ConfigClientBean, HomeTabSwiperAdapter>? = null
    private var binding: HomeActivityNewContentBinding? = null

    /**
     * Gives one banner page per ConfigClientBean, each page inflated from item_tab_swiper_img.
     */
    class HomeTabSwiperAdapter(bannerList: List<ConfigClientBean>) :
        BannerAdapter<ConfigClientBean, BaseViewHolder>(bannerList) {

        override fun onBindView(
            holder: BaseViewHolder,
            data: ConfigClientBean,
            position: Int,
            size: Int
        ) {
            val context = holder.itemView.context
            val ivTabSwiper = holder.getView<AppCompatImageView>(IdRes.iv_tab_swiper)
            ImageLoader.loadImage(ivTabSwiper, context, data.configValue?.imageUrl)
            // The click handler captures the item bound at this moment, so a recycled holder acts
            // on its newest data.
            ViewClickUtil.onClick(ivTabSwiper) {
                onItemClick(data.configValue)
            }
        }

        private fun onItemClick(ad: WxH5AdBean?) {
            // An item without configValue sends no click event and opens nothing.
            if (ad == null) {
                return
            }
            AnalyseUtil.appClick {
                put("\$screen_name", "主页tab轮播广告")
                put("\$element_name", "主页tab轮播广告位")
                put("material_id", ad.adId ?: "")
            }
            // The top activity is the host for the jump, and its lifecycle is passed along with
            // it.
            val activity = ActivityUtils.getTopActivity() as FragmentActivity
            AdServiceProvider.getAdService()?.jump2H5(activity, activity.lifecycle, ad)
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutRes2.item_tab_swiper_img, parent, false)
            return BaseViewHolder(view)
        }
    }

    /**
     * 绑定数据源
     */
    private fun bindData(list: List<ConfigClientBean>?) {
        // A null or empty result leaves the banner's visibility and adapter as they were.
        if (list.isNullOrEmpty()) {
            Logger.info("HomeTabSwapperAd,ad list is null")
            return
        }
        showBanner()
        banner?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                Logger.debug("HomeTabSwapperAd,onPageSelected=$position")
                // The view event is skipped when the adapter is not a HomeTabSwiperAdapter or the
                // position is not below itemCount. A missing adId is sent as an empty material_id.
                val adapter = banner?.adapter as? HomeTabSwiperAdapter
                (if (adapter != null && position < adapter.itemCount) {
                    adapter.getRealData(position)
                } else {
                    null
                })?.let {
                    AnalyseUtil.appViewScreen {
                        put("\$screen_name", "主页tab轮播广告")
                        put("material_id", it.adId ?: "")
                    }
                }
            }
        })?.setAdapter(HomeTabSwiperAdapter(list))
    }

    /**
     * 加载轮播广告位数据
     */
    private fun requestSwiperAdList() {
        // With no ad service no request is made and the banner is never shown.
        AdServiceProvider.getAdService()?.getConfigList(
            "HomepageCycleScrollAD",
            ConfigClientBean::class.java
        ) {
            bindData(it)
        }
    }

    private fun showBanner() {
        if (banner != null && binding != null) {
            banner?.visibility = View.VISIBLE
            // Asks the recycler view for a new layout pass after the banner's visibility changes.
            recyclerView?.requestLayout()
        }
    }

    fun bind(binding: HomeActivityNewContentBinding) {
        recyclerView = binding.recyclerView
        banner = binding.banner
        this.binding = binding
        (recyclerView?.context as? FragmentActivity)?.let {
            banner?.addBannerLifecycleObserver(it)
        }
        // The request runs last, so the fields are already set when its callback reaches bindData.
        requestSwiperAdList()
    }
}
