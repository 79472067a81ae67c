package com.jaltetro.huiben.bean

/**
 * 活动进展状态 "未开启-NOT_PARTICIPATE or 进行中-PROCESSING or 已结束-OVER"
 */
enum class Ac7DayStatus(val tag:String) {
    /**
     * Activity progress status, separate from Ac7DayBigRewardStatus.
     */
    NOT_PARTICIPATE("未开启"), PROCESSING("进行中"), OVER("已结束")
}
