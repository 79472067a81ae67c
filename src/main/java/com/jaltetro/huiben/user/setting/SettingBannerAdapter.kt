/*
 * Builds the pages of a banner from a list of ConfigClientBean. Each page loads the image at
 * configValue.imageUrl, with DrawableRes2.placeholder passed to Glide. A tap on a page records an
 * analytics click event and then asks the ad service to jump, using the current top activity and
 * its lifecycle. Pages whose data or configValue is null show no content image and ignore taps.
 */
package com.jaltetro.huiben.user.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.bean.ConfigClientBean
import com.jaltetro.huiben.service.jservice.getAdService
import com.jaltetro.huiben.user.DrawableRes2
import com.jaltetro.huiben.user.UserLayouts
import com.jaltetro.huiben.user.UserResourceIds
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.click
import com.youth.banner.adapter.BannerAdapter

public class SettingBannerAdapter(datas: List<ConfigClientBean>) :
    BannerAdapter<ConfigClientBean, BaseViewHolder>(datas) {
    public override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(UserLayouts.bannerItemLayout, parent, false)
        // -1 is MATCH_PARENT in both directions, because pages inside ViewPager2 must fill the
        // whole pager.
        view.layoutParams = RecyclerView.LayoutParams(-1, -1)
        return BaseViewHolder(view)
    }

    override fun onBindView(
        holder: BaseViewHolder,
        data: ConfigClientBean?,
        position: Int,
        size: Int
    ) {
        val itemImage = holder.getView<AppCompatImageView>(UserResourceIds.bannerImageId)
        // If data or configValue is null, Glide is given a null model here.
        Glide.with(holder.itemView.context)
            .load(data?.configValue?.imageUrl)
            .h(DrawableRes2.placeholder)
            .Y(DrawableRes2.placeholder).into(itemImage)
        // The 1000L argument goes to the project's click extension together with the handler.
        itemImage.click(1000L) {
            val configValue = data?.configValue
            // Returns before the analytics call, so taps on pages without a configValue are not
            // recorded.
            if (configValue == null) {
                return@click
            }
            // The event is sent before the jump, so it is recorded even when getAdService() returns null.
            AnalyseUtil.instance
                .appClick {
                    // A missing adId is sent as an empty string, so the key is always present.
                    put("material_id", configValue.adId ?: "")
                    put("\$element_name", "广告位")
                    put("\$screen_name", "家长中心")
                }
            // Uses a hard cast, so if the top activity is not a FragmentActivity this throws a
            // ClassCastException before the jump.
            val activity = ActivityUtils.getTopActivity() as FragmentActivity
            getAdService()?.jumpToBusinessFromActivity(
                activity,
                activity.lifecycle,
                configValue
            )
        }
    }
}
