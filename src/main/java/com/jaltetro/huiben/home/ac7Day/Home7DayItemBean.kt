package com.jaltetro.huiben.home.ac7Day

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.jaltetro.huiben.bean.Ac7DayTaskInfo

/**
 * One day of the seven-day activity page (Home7DayAdapter item type 1): the day's task and the
 * background drawable of its card.
 */
data class Home7DayItemBean(val taskInfo: Ac7DayTaskInfo, val bgImg: Int) : MultiItemEntity {
    override val itemType: Int get() = 1
}
