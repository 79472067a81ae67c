/*
 * Renders configured ad slots as images on the welfare page. Glide loads each image into the row's
 * ImageView. A click is first reported to analytics, then handed to the ad service, which shows
 * the ad over the current top activity. The click handler captures the item bound in convert, so
 * it acts on whichever bean was last bound to that row.
 */
package com.jaltetro.huiben.user.setting.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.bean.ConfigClientBean
import com.jaltetro.huiben.service.jservice.AdServiceProvider
import com.jaltetro.huiben.user.LayoutIds
import com.jaltetro.huiben.user.UserViewIds
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.setOnSafeClickListener

class UserWelfareAdAdapter : BaseQuickAdapter<ConfigClientBean, BaseViewHolder>(
    if (DeviceUtil.isTablet()) LayoutIds.welfareAdTablet else LayoutIds.welfareAd
) {

    override fun convert(holder: BaseViewHolder, item: ConfigClientBean) {
        val imageView = holder.getView<AppCompatImageView>(UserViewIds.adImage)
        // 加载图片
        Glide.with(holder.itemView.context)
            .load(item.configValue?.imageUrl)
            .into(imageView)
        // 点击事件
        imageView.setOnSafeClickListener {
            // Clicks on an item without configValue are ignored entirely, including the analytics
            // event.
            val configValue = item.configValue ?: return@setOnSafeClickListener
            AnalyseUtil.appClick {
                put("\$screen_name", "福利活动页面")
                put("\$element_name", "广告位")
                // A null adId is still sent under this key, as an empty value.
                put("material_id", configValue.adId.orEmpty())
            }
            // 获取当前的Activity
            val fragmentActivity = ActivityUtils.getTopActivity() as FragmentActivity
            val service = AdServiceProvider.getService()
            // When no ad service is available, the click only records analytics.
            service?.show(fragmentActivity, fragmentActivity.lifecycle, configValue)
        }
    }

}
