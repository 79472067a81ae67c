/*
 * Shows blocked resources as cards with a name and a picture, plus a remove button that appears
 * only in edit mode. setEditMode writes the isEdit flag into every item and rebinds all rows, and
 * convert reads that flag on each bind to show or hide the button. A tap on the button goes to the
 * listener set through setOnItemRemove, with the row position and the item's resId. On tablets
 * each card and its picture margins are resized during binding.
 */
package com.jaltetro.huiben.user.setting

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.jaltetro.huiben.bean.BlackListBean.HbResp
import com.jaltetro.huiben.user.UserLayouts
import com.jaltetro.huiben.user.UserResourceIds
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2

class BlackListAdapter(booksList: MutableList<HbResp>? = null) :
    BaseQuickAdapter<HbResp, BaseViewHolder>(layoutResId = UserLayouts.blackListItemLayout, data = booksList) {

    /**
     * Starts as a no-op, so remove taps before setOnItemRemove is called do nothing.
     */
    private var onItemRemove: (position: Int, id: Int) -> Unit = { _, _ ->
    }

    fun setEditMode(editModel: Boolean) {
        // 设置每一个item为编辑模式
        data.forEach {
            it.isEdit = editModel
        }
        // 刷新列表
        notifyItemRangeChanged(0, data.size)
    }

    override fun convert(holder: BaseViewHolder, item: HbResp) {
        holder.setText(UserResourceIds.resNameId, item.resName)
        val picViewGroup = holder.getView<ShapeableImageView>(UserResourceIds.resPicId)
        Glide.with(context).load(item.resPic).into(picViewGroup)
        if (item.isEdit) {
            holder.setGone(UserResourceIds.removeBtnId, false)
        } else {
            holder.setGone(UserResourceIds.removeBtnId, true)
        }
        // The position is read when the button is tapped rather than when the row is bound, so it
        // follows any moves made since binding.
        holder.getView<View>(UserResourceIds.removeBtnId).setOnClickListener { view ->
            onItemRemove(holder.absoluteAdapterPosition, item.resId)
        }

        if (DeviceUtils2.isTablet()) {
            //适配平板
            holder.getView<ConstraintLayout>(UserResourceIds.itemLayoutId).layoutParams.apply {
                // Raw numbers go through DensityUtils.intToPx, so the card's size scales with
                // screen density.
                width = DensityUtils.intToPx(156)
                height = DensityUtils.intToPx(190)
            }

            holder.getView<ShapeableImageView>(UserResourceIds.resPicId).layoutParams.apply {
                (this as? ViewGroup.MarginLayoutParams)?.apply {
                    topMargin = DensityUtils.intToPx(10)
                    marginEnd = DensityUtils.intToPx(14)
                    bottomMargin = DensityUtils.intToPx(3)
                }
            }
        }
    }

    fun setOnItemRemove(listener: (position: Int, id: Int) -> Unit) {
        this.onItemRemove = listener
    }
}
