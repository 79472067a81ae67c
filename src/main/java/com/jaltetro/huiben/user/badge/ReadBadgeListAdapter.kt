/*
 * Binds each achievement to a badge row: its icon, a finished or unfinished status image, and a
 * completion label with matching colour. The row layout is picked once, when the adapter is built,
 * from the device type. The finish status is read once per row and drives the status image, the
 * label text and the label colour.
 */
package com.jaltetro.huiben.user.badge

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.bean.AchievementBean
import com.jaltetro.huiben.user.BadgeIconRes
import com.jaltetro.huiben.user.LayoutIds
import com.jaltetro.huiben.user.UserColorIds
import com.jaltetro.huiben.user.UserStringIds
import com.jaltetro.huiben.user.UserViewIds
import com.jaltetro.huiben.util.DeviceUtil

class ReadBadgeListAdapter : BaseQuickAdapter<AchievementBean, BaseViewHolder>(
    if (DeviceUtil.isPad()) LayoutIds.user_item_read_badge_pad else LayoutIds.user_item_read_badge
) {

    override fun convert(holder: BaseViewHolder, item: AchievementBean) {
        // When the icon id is null, no icon is set on this row.
        item.showReadBadgeIconDrawableId?.let {
            holder.setImageResource(UserViewIds.iv_badge_icon, it.toInt())
        }
        val isFinished = item.isAchievementFinishStatus()
        holder.setImageResource(
            UserViewIds.iv_badge_status,
            if (isFinished) {
                BadgeIconRes.badge_status_finished
            } else {
                BadgeIconRes.badge_status_unfinished
            }
        )

        // A finished badge shows its formatted date followed by the completion string; an
        // unfinished one shows only the not-complete string. setText returns the holder, so the
        // colour is set on the same view in the chained call.
        holder.setText(UserViewIds.tv_badge_complete, if (isFinished) {
                item.showDateFormatTime + holder.itemView.context.getString(
                    UserStringIds.badge_item_complete
                )
            } else {
                holder.itemView.context.getString(UserStringIds.badge_item_complete_not)
            }
        ).setTextColor(UserViewIds.tv_badge_complete, ContextCompat.getColor(
            holder.itemView.context,
            if (isFinished) {
                UserColorIds.badge_text_finished
            } else {
                UserColorIds.badge_text_unfinished
            }
        ))
    }
}
