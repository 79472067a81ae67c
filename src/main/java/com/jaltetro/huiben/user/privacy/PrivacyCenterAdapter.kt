/*
 * Renders privacy center rows using two view kinds taken from each item's type. getDefItemViewType
 * passes item.type to onCreateViewHolder. For type 0, onCreateViewHolder builds a plain 20dp
 * colored divider in code, and every other type inflates the item layout. convert sets the title
 * only for non-divider rows, because the divider view has no title field.
 */
package com.jaltetro.huiben.user.privacy

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.user.ColorRes2
import com.jaltetro.huiben.user.UserLayouts
import com.jaltetro.huiben.user.UserResourceIds
import com.jaltetro.huiben.util.DensityUtils

class PrivacyCenterAdapter :
    BaseQuickAdapter<PrivacyCenterItemBean, BaseViewHolder>(UserLayouts.privacyCenterItem) {

    override fun convert(holder: BaseViewHolder, item: PrivacyCenterItemBean) {
        when (item.type) {
            // type 0 is a divider row without text
            0 -> {
            }

            else -> {
                holder.setText(UserResourceIds.tvTitle, item.title)
            }
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        // The type is read from the item, so the divider row in createItems (type 0) gets the
        // divider holder and every other row gets type 1.
        return data[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            0 -> {
                // The width matches the list, and the 20dp height is converted to pixels for the
                // screen density.
                val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(20))
                val view = View(context).apply {
                    background = ColorDrawable(context.getColor(ColorRes2.dividerBackground))
                    setLayoutParams(layoutParams)
                }
                BaseViewHolder(view)
            }

            else -> {
                // Type 1 and any other nonzero type inflate UserLayouts.privacyCenterItem through
                // the base adapter.
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

}
