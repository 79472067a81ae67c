package com.jaltetro.huiben.bean

/**
 * NOT_START and START share one tag, so tag alone cannot tell them apart.
 */
enum class Ac7DayTaskStatus(val tag: String) {
    NOT_START("去完成"),//未开始不可点击
    LACK_COMPENSATE_CLOCK_IN("缺卡"),//补卡
    COMPENSATE_CLOCK_IN("去补卡"),//可点击完成打卡，需要进行补卡
    START("去完成"),//可点击开始做任务
    PENDING("领取奖励"),
    FINISH("已完成")//不可点击
}
