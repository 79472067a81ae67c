/*
 * Feeds a paged home screen list in which each TypedItem's integer type picks both the view built
 * in onCreateViewHolder and the cast and bind call made in onBindViewHolder, so the two when
 * blocks must stay in step for every type. Most views are built in code. Big image cards are
 * inflated from a phone or tablet layout, chosen by DeviceUtils2.isTablet(). Full binds push a
 * bean into the view, while partial binds carrying a LocalBookInfo payload only refresh the
 * download or local book state of book views. Big image cards handle their own clicks: they route
 * to an ad service, a deep link or a book group screen, then report the click to analytics.
 */
package com.jaltetro.huiben.home.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.ActivityTracker
import com.jaltetro.huiben.bean.GroupDataSourceEnum
import com.jaltetro.huiben.bean.TypedItem
import com.jaltetro.huiben.service.sdk.DeepLinkHandler
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.data.BigImageBean
import com.jaltetro.huiben.home.data.HomeAlbumItemBean
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.home.data.HomeSwiperBean
import com.jaltetro.huiben.home.data.HotRecommendBean
import com.jaltetro.huiben.home.data.IpGroupBean
import com.jaltetro.huiben.home.data.PersonalityBean
import com.jaltetro.huiben.home.widget.HomeAlbumItemView
import com.jaltetro.huiben.home.widget.HomeSwiperCardView
import com.jaltetro.huiben.home.widget.IpGroupView
import com.jaltetro.huiben.home.widget.NewMainPersonalityView
import com.jaltetro.huiben.rank.HomeRankBean
import com.jaltetro.huiben.rank.HomeRankView
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.service.jservice.getAdService
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.HttpUrlUtils
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.widget.vbook.RvBookItemCenterView
import com.jaltetro.huiben.widget.vbook.RvBookItemLeftView
import com.jaltetro.huiben.widget.vbook.RvBookItemRightView
import com.jaltetro.huiben.widget.vbook.RvBookItemSignView
import com.opensource.svgaplayer.SVGAImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import logging.Logger2
import res.LayoutRes2
import res.ViewIds

/**
 * Items come from Paging, so getItem may return null for positions not yet loaded. diffCallback
 * decides which item changes arrive as payloads.
 */
class HomeDataAdapter(diffCallback: DiffUtil.ItemCallback<TypedItem>) : PagingDataAdapter<TypedItem, BaseViewHolder>(diffCallback) {

    /**
     * Set to the position of the most recent full bind.
     */
    private var currentPosition: Int = 0

    /**
     * Null items map to -1, which no branch of onCreateViewHolder handles, so placeholders get the
     * fallback big image holder.
     */
    override fun getItemViewType(position: Int): Int {
        val value = getItem(position)
        return value?.type ?: -1
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Each call makes one params object whose width wraps content and whose height matches the
        // parent. Type 11 then overrides only the width.
        val layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.MATCH_PARENT
        )
        when (viewType) {
            1 -> return createBookRecommendHolder(parent, layoutParams)
            2 -> return BaseViewHolder(IpGroupView(parent.context, null).apply {
                this.layoutParams = layoutParams
            })

            3 -> return createLayoutHolder(parent, layoutParams)
            4 -> return BaseViewHolder(RvBookItemLeftView(parent.context, null).apply {
                this.layoutParams = layoutParams
            })

            5 -> return BaseViewHolder(
                RvBookItemCenterView(parent.context, null).apply {
                    this.layoutParams = layoutParams
                }
            )

            6 -> return BaseViewHolder(
                RvBookItemRightView(parent.context, null).apply {
                    this.layoutParams = layoutParams
                }
            )

            7 -> return BaseViewHolder(
                RvBookItemSignView(parent.context, null).apply {
                    this.layoutParams = layoutParams
                }
            )

            // This spacer type is built with a fixed width of itemWidth, and onBindViewHolder puts
            // no data into it.
            11 -> {
                Logger2.info("add temp view")
                // Invisible spacer that only takes up a fixed width
                return BaseViewHolder(
                    View(parent.context, null).apply {
                        layoutParams.width = itemWidth
                        this.layoutParams = layoutParams
                        visibility = View.INVISIBLE
                    }
                )
            }

            12 -> return BaseViewHolder(
                NewMainPersonalityView(parent.context, null).apply {
                    this.layoutParams = layoutParams
                }
            )

            13 -> return BaseViewHolder(HomeAlbumItemView(parent.context, null).apply {
                this.layoutParams = layoutParams
            })

            14 -> return createRankHolder(parent, layoutParams)

            15 -> return BaseViewHolder(HomeSwiperCardView(parent.context, null).apply {
                this.layoutParams = layoutParams
            })

            else -> {
                // Unknown types, including -1 for unloaded items, still get a view so RecyclerView
                // always receives a holder. onBindViewHolder only logs for them.
                Logger2.warn("未知类型，type = ${viewType}")
                return createFallbackHolder(parent, layoutParams)
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, super routes to the two-argument onBindViewHolder for a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        val value = getItem(position) ?: return
        // Only a LocalBookInfo in the first slot is handled. Any other payload leaves the view
        // unchanged and triggers no full rebind.
        if (payloads.isNotEmpty() && payloads[0] is LocalBookInfo) {
            val type = value.type
            // Type 1 was created as a pad or phone view depending on isTablet(), so the same check
            // picks the cast here.
            if (type == 1) {
                if (DeviceUtils2.isTablet()) {
                    (holder.itemView as HomeBookRecommendPadView).updateDownloadState(payloads[0] as LocalBookInfo)
                } else {
                    (holder.itemView as HomeBookRecommendView).updateDownloadState(payloads[0] as LocalBookInfo)
                }
            } else when (type) {
                // Each cast relies on onCreateViewHolder having built exactly that view class for
                // the type. Types such as 2, 3 or 15 ignore the payload.
                12 -> (holder.itemView as NewMainPersonalityView).updateLocalInfo(payloads[0] as LocalBookInfo)
                14 -> (holder.itemView as HomeRankView).refreshDownloading(payloads[0] as LocalBookInfo)
                4 -> (holder.itemView as RvBookItemLeftView).updateBookInfo(payloads[0] as LocalBookInfo)
                5 -> (holder.itemView as RvBookItemCenterView).updateBookInfo(payloads[0] as LocalBookInfo)
                6 -> (holder.itemView as RvBookItemRightView).updateBookInfo(payloads[0] as LocalBookInfo)
                7 -> (holder.itemView as RvBookItemSignView).updateBookInfo(payloads[0] as LocalBookInfo)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        currentPosition = position
        val item: TypedItem? = getItem(position)
        when (item?.type) {
            1->{
                // On a tablet the view is checked with is before binding. If it is not the pad
                // view, control falls through to the phone cast below.
                if(DeviceUtils2.isTablet()){
                    val padView = holder.itemView
                    if (padView is HomeBookRecommendPadView) {
                        padView.bind(item as HotRecommendBean)
                        return
                    }
                }
                (holder.itemView as HomeBookRecommendView).bind(item as HotRecommendBean)

            }

            2 -> {
                (holder.itemView as IpGroupView).setGroupData(
                    item as IpGroupBean,
                )
            }

            3 -> {
                handleBigImage(holder, position, item as BigImageBean)
            }

            4 -> {
                (holder.itemView as RvBookItemLeftView).bindData(item as HomeRvBookItemBean)
            }

            // Unlike the neighbouring types, a view that is not an RvBookItemCenterView is skipped
            // instead of throwing.
            5 -> {
                (holder.itemView as? RvBookItemCenterView)?.apply {
                    bindData(item as HomeRvBookItemBean)
                }
            }

            6 -> {
                (holder.itemView as RvBookItemRightView).bindData(item as HomeRvBookItemBean)
            }

            7 -> {
                (holder.itemView as RvBookItemSignView).bindData(item as HomeRvBookItemBean)
            }

            11 -> {
                Logger2.info("temp view，不加载数据")

            }

            12 -> {
                val view = holder.itemView
                // A type 12 item that is not a PersonalityBean binds nothing and leaves the view
                // as it was.
                val bean = item as? PersonalityBean ?: return
                // With zero or one book the container is hidden, so a list of size 1 gives GONE.
                // From two books on, it is shown and bound.
                if (bean.bookBeanList.size<=1) {
                    view.findViewById<View>(ViewIds.personalityContainer).visibility = View.GONE

                } else {
                    view.findViewById<View>(ViewIds.personalityContainer).visibility = View.VISIBLE
                    (view as? NewMainPersonalityView)?.bindPersonality(bean)
                }
            }

            13 -> {
                (holder.itemView as HomeAlbumItemView).bindData(item as HomeAlbumItemBean)
            }

            14 -> {
                (holder.itemView as HomeRankView).bindData(item as HomeRankBean)
            }

            15 -> {
                (holder.itemView as HomeSwiperCardView).setSwiperData(item as HomeSwiperBean)
            }

            else -> {
                Logger2.debug("ssss")
            }
        }

    }

    /**
     * Inflates with the parent but attachToRoot false, so RecyclerView attaches the view later.
     * The inflated params are then replaced by the ones passed in.
     */
    private fun createLayoutHolder(
        parent: ViewGroup,
        layoutParams: RecyclerView.LayoutParams,
    ): BaseViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(
                if (DeviceUtils2.isTablet()) LayoutRes2.itemBigImagePad else LayoutRes2.itemBigImage,
                parent,
                false
            )
        inflate.layoutParams = layoutParams
        return BaseViewHolder(inflate)
    }

    private fun createRankHolder(parent: ViewGroup, layoutParams: RecyclerView.LayoutParams): BaseViewHolder {
        return BaseViewHolder(HomeRankView(parent.context, null).apply {
            this.layoutParams = layoutParams
        })
    }

    private fun createBookRecommendHolder(
        parent: ViewGroup,
        layoutParams: RecyclerView.LayoutParams,
    ): BaseViewHolder {
        // The view class follows the device type here, and the type 1 branches of both bind
        // methods depend on it.
        return BaseViewHolder(if (DeviceUtils2.isTablet()){
            HomeBookRecommendPadView(parent.context, null)
        }else{
            HomeBookRecommendView(parent.context, null)
        }.apply {
            this.layoutParams = layoutParams
        })
    }

    /**
     * Inflates the same big image layout as createLayoutHolder, so unknown types look like big
     * image cards but get no image or click handler.
     */
    private fun createFallbackHolder(
        parent: ViewGroup,
        layoutParams: RecyclerView.LayoutParams,
    ): BaseViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(
                if (DeviceUtils2.isTablet()) LayoutRes2.itemBigImagePad else LayoutRes2.itemBigImage,
                parent,
                false
            )
        inflate.layoutParams = layoutParams
        return BaseViewHolder(inflate)
    }

    /**
     * A new click listener is set on every bind, so the handler captures the bean for this
     * position rather than one left over from a recycled view.
     */
    private fun handleBigImage(holder: BaseViewHolder, position: Int, bean: BigImageBean) {
        val imageView = holder.getView<SVGAImageView>(ViewIds.bigImage)
        ImageLoaders.loadImage(imageView, holder.itemView.context, bean.imgUrl)
        imageView.setOnClickListener {
            Logger2.info("运营位点击")
            // materialType decides the route: "AD" opens ad content and "HB" opens a book group.
            // Any other value opens nothing but still reaches the tracking below.
            if (bean.materialType == "AD") {
                // If configInstanceRes is null, an AD click opens nothing.
                bean.configInstanceRes?.let { adBean ->
                    if (HttpUrlUtils.isHttpUrl(adBean.ad_link)) {
                        // Http links go through the ad service, tied to the lifecycle of the
                        // current tracked activity, which this cast requires to be a
                        // FragmentActivity. Other links go to DeepLinkHandler.
                        val activity = ActivityTracker.currentActivity() as FragmentActivity
                        // If getAdService() returns null, the click opens nothing but is still tracked
                        // below.
                        getAdService()?.let { adService ->
                            adService.jumpToBusinessFromActivity(
                                activity,
                                activity.lifecycle,
                                adBean
                            )
                        }
                    } else {
                        // A null ad_link is passed as an empty string.
                        DeepLinkHandler.handleDeepLink(adBean.ad_link ?: "")
                    }
                }
            } else if (bean.materialType == "HB") {
                // The card type comes from analyseObj, or an empty string when analyseObj or the
                // looked-up value is null.
                BookNavigationServiceProvider.get()?.toBookGroupActivity(
                    holder.itemView.context,
                    bean.id,
                    bean.analyseObj?.optString("CACHE_CARD_TYPE") ?: "",
                    sourceEnum = GroupDataSourceEnum.BOOK_GROUP,
                )
            }

            // Builds the id and label sent to analytics. For example, an HB card with id 42 gives
            // ("res_42", "绘本内容"), and an AD card with the same id gives "ad_42".
            val idKey: Pair<String, String>? = when (bean.materialType) {
                "HB" -> {
                    "res_" + bean.id to "绘本内容"
                }

                "AD" -> {
                    "ad_" + bean.id to "广告内容"
                }

                else -> null
            }
            // Unrecognised types skip appClick but still call trackViewOnClick, so the
            // auto-tracked click is recorded either way.
            if (idKey == null) {
                Logger2.warn("不识别的等分点击类型, type = ${bean.materialType}")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            AnalyseUtil.appClick {
                this["\$screen_name"] = "主页"
                // If analyseObj is null, the string concatenation yields "tab_null". topic_name
                // likewise becomes "card_null".
                this["\$title"] = "tab_" + (bean.analyseObj?.optString("KEY_HOME_TAB_NAME"))
                this["topic_name"] =
                    "card_" + (bean.analyseObj?.optString("CACHE_KEY_CARD_NAME"))
                this["material_id"] = idKey.first
                this["material_type"] = idKey.second
                this["custom_state"] = "运营card"
            }
            // Records the click with the Sensors Data auto-tracker after the custom event has been
            // sent.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * The type 11 spacer width and the edge returned by getDectectRightEdge share itemWidth, so
     * the two always match.
     */
    companion object {
        /**
         * Computed once, when the companion is initialised: 120 dp converted to pixels for the
         * device density.
         */
        val itemWidth = DensityUtils.dp2px(120)

        /** Right edge of the leading spacer over the cabinet view: presses left of it belong to the cabinet. */
        fun getDectectRightEdge(): Int = itemWidth
    }

}
