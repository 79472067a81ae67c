/*
 * Binds each account-setting entry to a list row; the tablet or phone row layout is chosen once,
 * when the adapter is constructed.
 */
package com.jaltetro.huiben.user.setting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.user.LayoutIds
import com.jaltetro.huiben.user.UserViewIds
import com.jaltetro.huiben.user.bean.UserSettingInfoBean
import com.jaltetro.huiben.util.DeviceUtil

class UserAccountSettingItemAdapter :
    BaseQuickAdapter<UserSettingInfoBean, BaseViewHolder>(
        if (DeviceUtil.isTablet()) LayoutIds.accountSettingItemTablet else LayoutIds.accountSettingItem
    ) {

    override fun convert(holder: BaseViewHolder, item: UserSettingInfoBean) {
        // BRVAH's setVisible switches between VISIBLE and INVISIBLE, so the decoration keeps its
        // space in the row when hidden.
        holder.setVisible(UserViewIds.decorationView, item.hasDecoration)
        // The icon is used as a drawable resource id.
        holder.setImageResource(UserViewIds.iconView, item.icon)
        holder.setText(UserViewIds.titleView, item.title)
    }
}
