/*
 * Shows up to four tappable image slots for a group of items, loading each item's image URL into a
 * slot and hiding the slots left over. setGroupData has to run before any tap, because it fills
 * ipBeans and currentGroup, which onClick reads by slot position. onClick sends an "HB" item to a
 * book-group screen and an "AD" item to the ad service, then handleClickAction records a click
 * event. A group that is empty or has more than four items is ignored, and the previous data stays
 * in place.
 */
package com.jaltetro.huiben.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.ActivityTracker
import com.jaltetro.huiben.bean.GroupDataSourceEnum
import com.jaltetro.huiben.home.data.IpBean
import com.jaltetro.huiben.home.data.IpGroupBean
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.service.jservice.getAdService
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.ImageLoaders
import com.opensource.svgaplayer.SVGAImageView
import logging.Logger2
import res.LayoutRes2
import res.ViewIds

/**
 * ip组分组界面
 */
class IpGroupView : ConstraintLayout, View.OnClickListener {

    /**
     * Slot order is left-top, left-bottom, right-top, right-bottom, and this matches the item
     * indices used in setGroupData and onClick.
     */
    private val imageViews = ArrayList<ImageView>()
    /**
     * A copy of the last accepted item list, indexed by slot position in onClick.
     */
    private val ipBeans = ArrayList<IpBean>()
    /**
     * Stays null until a group is accepted, and handleClickAction does nothing while it is null.
     */
    private var currentGroup: IpGroupBean? = null

    /**
     * Inflates the tablet or phone layout, then registers this view as the click listener of all
     * four slots.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context)
            .inflate(if (DeviceUtils2.isTablet()) LayoutRes2.ipGroupViewTablet else LayoutRes2.ipGroupView, this, true)

        val imageView1 = findViewById<SVGAImageView>(ViewIds.ivIpLeftTop)
        val imageView2 = findViewById<SVGAImageView>(ViewIds.ivIpLeftBottom)
        val imageView3 = findViewById<SVGAImageView>(ViewIds.ivIpRightTop)
        val imageView4 = findViewById<SVGAImageView>(ViewIds.ivIpRightBottom)
        imageViews.add(imageView1)
        imageViews.add(imageView2)
        imageViews.add(imageView3)
        imageViews.add(imageView4)

        imageView1.setOnClickListener(this)
        imageView2.setOnClickListener(this)
        imageView3.setOnClickListener(this)
        imageView4.setOnClickListener(this)
    }

    fun setGroupData(ipGroupBean: IpGroupBean) {
        if (ipGroupBean.ipList.isEmpty()) {
            Logger2.i("数据为空")
            return
        }
        // A group with more than four items returns without logging or touching the views.
        if (ipGroupBean.ipList.size > 4) return

        ipBeans.clear()
        ipBeans.addAll(ipGroupBean.ipList)
        currentGroup = ipGroupBean
        // i is the 1-based slot number and hiddenCount counts hidden slots. Once a slot is hidden,
        // every later slot is hidden too, so a visible slot always reads item i - 1. With 2 items,
        // slots 1 and 2 show items 0 and 1, and slots 3 and 4 are GONE.
        var i = 0
        var hiddenCount = 0
        for (imageView in imageViews) {
            i++
            if (ipGroupBean.ipList.size < i) {
                hiddenCount++
                imageView.visibility = GONE
            } else {
                imageView.visibility = VISIBLE
                val url = ipGroupBean.ipList[i - 1 - hiddenCount].imgUrl
                Logger2.e(url)
                ImageLoaders.loadImageByUrl(imageView, context, url)
            }
        }
    }

    override fun onClick(v: View) {
        val bean = when (v.id) {
            // A slot past the list's size is GONE and cannot be tapped, so a tapped slot always
            // has an item at its index.
            ViewIds.ivIpLeftTop -> ipBeans[0]
            ViewIds.ivIpLeftBottom -> ipBeans[1]
            ViewIds.ivIpRightTop -> ipBeans[2]
            ViewIds.ivIpRightBottom -> ipBeans[3]
            else -> null
        }
        if (bean != null) {
            when (bean.type) {
                "HB" -> {
                    val bookNavService = BookNavigationServiceProvider.service
                    // Falls back to an empty style when there is no group or no analyseObj.
                    val style = currentGroup?.analyseObj?.optString("CACHE_CARD_TYPE") ?: ""
                    bookNavService?.toBookGroupActivity(context, bean.id, style,
                        sourceEnum = GroupDataSourceEnum.BOOK_GROUP
                    )
                }

                "AD" -> {
                    val configInstanceRes = bean.configInstanceRes
                    if (configInstanceRes != null) {
                        // Relies on the foreground activity being a FragmentActivity, whose
                        // lifecycle is handed to the ad service.
                        val activity = ActivityTracker.stack.currentActivity() as FragmentActivity
                        getAdService()?.jumpToBusinessFromActivity(
                            activity,
                            activity.lifecycle,
                            configInstanceRes
                        )
                    }
                }
            }
            // Runs for every type, including unknown ones, which handleClickAction only logs.
            handleClickAction(bean)
        }
    }

    /**
     * Builds a material id and label from the item type, for example an "HB" item with id 12 gives
     * "res_12" with "绘本内容".
     */
    private fun handleClickAction(subBean: IpBean) {
        currentGroup?:return
        val activity = ActivityTracker.stack.currentActivity() ?: return
        var pair: Pair<String, String>? = null
        if (subBean.type == "HB") {
            pair = "res_" + subBean.id to "绘本内容"
        } else if (subBean.type == "AD") {
            pair = "ad_" + subBean.id to "广告内容"
        } else {
            Logger2.log("不识别的等分点击类型, type = " + subBean.type)
        }
        pair ?: return
        // The event is sent only when the current activity's class name matches the home screen
        // exactly, and otherwise the click is just logged.
        if ("com.jaltetro.huiben.home.content.HomeActivity" == activity.javaClass.name) {
            AnalyseUtil.appClick {
                put("\$screen_name", "主页")
                put(
                    "\$title",
                    "tab_" + currentGroup!!.analyseObj?.optString("KEY_HOME_TAB_NAME")
                )
                put(
                    "topic_name",
                    "card_" + currentGroup!!.analyseObj?.optString("CACHE_KEY_CARD_NAME")
                )

                put("material_id", pair.first)
                put("material_type", pair.second)
                put("custom_state", "等分card")
            }
        } else {
            Logger2.i("请检查当前Activity的类名是否正确，如果不正确会影响到埋点功能")
        }
    }
}
