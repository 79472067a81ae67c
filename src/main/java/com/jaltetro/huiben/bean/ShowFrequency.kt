package com.jaltetro.huiben.bean

/**
 * 频率限制
 */
enum class ShowFrequency(val value: String) {
    EVERY_TIME("every_time"), //毎次
    ONCE_A_DAY("once_a_day"), //一天一次
    ONCE_A_WEEK("once_a_week"), //一周一次
    /**
     * The stored value "only_once" differs from the constant name, so map through value.
     */
    ONCE("only_once") //仅一次
}
