/*
 * Binds each welfare ad to an item view by loading its imageUrl into the item's ImageView with
 * Glide, tied to that item view.
 */
package com.jaltetro.huiben.ad.welfare

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.ad.AdIdRes
import com.jaltetro.huiben.ad.AdLayoutIds2
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.util.DeviceUtils2

/**
 * The item layout is picked once, when the adapter is built: the tablet layout on tablets, the
 * phone layout otherwise.
 */
class AdWelfareAdapter : BaseQuickAdapter<WxH5AdBean, BaseViewHolder>(if (DeviceUtils2.isTablet()) AdLayoutIds2.itemTablet  else AdLayoutIds2.itemPhone) {
    override fun convert(holder: BaseViewHolder, item: WxH5AdBean) {
        val iv = holder.getView<ImageView>(AdIdRes.imageView)

        Glide.with(holder.itemView).load(item.imageUrl).into(iv)
    }
}
