package com.jaltetro.huiben.bean

/**
 * 奖励状态 "未参与 NOT_PARTICIPATE - ''", "进行中 PROCESSING - ''", "待填写地址 PENDING - '填写地址'", "已完成 FINISH - '已完成'",
 */
enum class Ac7DayBigRewardStatus(val tag: String) {
    /**
     * An empty tag means the state carries no label text.
     */
    NOT_PARTICIPATE(""),
    PROCESSING(""),
    PENDING("填写地址"),
    FINISH("已完成") ,
}
