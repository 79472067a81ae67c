package com.jaltetro.huiben.player

/**
 *Description:图书阅读类型
 */
enum class ReadType {
    /**
     *  试读绘本
     */
    TRIAL_READ, FORMAL_READ
}
