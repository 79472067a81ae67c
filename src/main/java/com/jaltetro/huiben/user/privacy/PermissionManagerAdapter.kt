/*
 * Binds each permission row: it loads the icon, sets the title and description, then fills a
 * status label whose text, text color and tinted end arrow depend on whether the row's permission
 * action is granted. The grant state is queried again on every bind, so a row shows the current
 * state only after the list rebinds it. Granted and refused rows differ only in the string and
 * color resource they use.
 */
package com.jaltetro.huiben.user.privacy

import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.permission.AniPermissionUtil
import com.jaltetro.huiben.user.ColorRes2
import com.jaltetro.huiben.user.DrawableRes2
import com.jaltetro.huiben.user.UserLayouts
import com.jaltetro.huiben.user.UserResourceIds
import com.jaltetro.huiben.user.UserStrings
import com.jaltetro.huiben.util.loadImage
import com.jaltetro.huiben.widget.BubbleTextView

class PermissionManagerAdapter :
    BaseQuickAdapter<PermissionManagerItemBean, BaseViewHolder>(UserLayouts.permissionManagerItem) {

    override fun convert(holder: BaseViewHolder, item: PermissionManagerItemBean) {
        holder.getView<AppCompatImageView>(UserResourceIds.ivIcon).loadImage(
            context,
            item.icon
        )

        holder.setText(UserResourceIds.tvTitle, item.permissionTile)
        holder.setText(UserResourceIds.tvDesc, item.permissionDesc)
        val subItemBtn = holder.getView<BubbleTextView>(UserResourceIds.btnSubItem)
        // mutate() gives this row's arrow its own drawable state, so the setTint calls below do
        // not recolor arrows that other rows loaded from the same resource.
        val rightArrow = ResourceUtils.getDrawable(DrawableRes2.rightArrow).mutate()
        // The label only displays status here and gets no click handling of its own.
        subItemBtn.isClickable = false

        // This is checked on each bind, so a refused permission that is granted later shows as
        // granted once the row is bound again.
        if (AniPermissionUtil.isPermissionGranted(item.permissionAction)) {
            subItemBtn.text = context.getText(UserStrings.permissionGranted)
            val granted = context.getColor(ColorRes2.grantedText)
            subItemBtn.setTextColor(granted)
            rightArrow.setTint(granted)
            subItemBtn.setEndIcon(rightArrow)
        } else {
            subItemBtn.text = context.getText(UserStrings.permissionRefused)
            val refuse = context.getColor(ColorRes2.refusedText)
            subItemBtn.setTextColor(refuse)
            rightArrow.setTint(refuse)
            subItemBtn.setEndIcon(rightArrow)
        }
    }
}
