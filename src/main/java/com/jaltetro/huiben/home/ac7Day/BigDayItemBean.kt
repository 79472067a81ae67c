package com.jaltetro.huiben.home.ac7Day

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.jaltetro.huiben.bean.UserAc7DayInfo

/**
 * The last card of the seven-day activity page (Home7DayAdapter item type 2): the activity's final
 * reward, read from the user's activity info, and the card's background drawable.
 */
data class BigDayItemBean(val userAcInfo: UserAc7DayInfo, val bgImg: Int) : MultiItemEntity {
    override val itemType: Int get() = 2
}
