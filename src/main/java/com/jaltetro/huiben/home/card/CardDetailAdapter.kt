/*
 * Shows each paged card as an image row: unlocked cards show their front image and locked cards
 * show their background image. Tapping a row records an analytics click and then opens the card's
 * detail through a navigator service. The caller supplies the diff callback, which decides how
 * PagingDataAdapter matches old and new items.
 */
package com.jaltetro.huiben.home.card

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ClickScope
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.util.ViewClickUtil
import home.CardDetailNavigator
import res.LayoutRes2
import res.ViewIds

class CardDetailAdapter(diffCallback: DiffUtil.ItemCallback<CardItemBean>) :
    PagingDataAdapter<CardItemBean, BaseViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutRes2.item_card_detail, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // getItem returns null for a position whose page has not been loaded yet, and such a row
        // is left unbound.
        getItem(position)?.let { item ->
            holder.getView<AppCompatImageView>(ViewIds.iv_card).apply {
                ViewClickUtil.setOnClick(this, scope = ClickScope.SYS) {
                    AnalyseUtil.instance.appClick {
                        this["\$screen_name"] = "我的卡集"
                        // Cards for which is7DayAcCard() is true report a fixed label as the
                        // element name in place of their own title.
                        this["\$element_name"] = if (item.is7DayAcCard()) "七天打卡专属卡牌" else item.cardTitle
                    }
                    RouterFitProxy.createService(CardDetailNavigator::class.java).openCardDetail(item).show()
                }
                // Both branches load into the same iv_card view, so a recycled row always gets the
                // image that matches the current item's lock state.
                if (item.isUnLock) {
                    ImageLoaders.loadViewImageByUrl(
                        holder.getView(ViewIds.iv_card),
                        holder.itemView.context,
                        item.fgImgUrl
                    )
                } else {
                    ImageLoaders.loadViewImageByUrl(
                        this,
                        holder.itemView.context,
                        item.bgImgUrl
                    )
                }
            }
        }
    }

}
