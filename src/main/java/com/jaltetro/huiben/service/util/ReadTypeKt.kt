/*
 * Maps each ReadType constant to a string equal to its constant name.
 */
package com.jaltetro.huiben.service.util

import com.jaltetro.huiben.player.ReadType

/**
 * 阅读类型转字符串
 * @return 字符串
 */
fun ReadType.readTypeName() = when (this) {
    ReadType.FORMAL_READ -> "FORMAL_READ"
    ReadType.TRIAL_READ -> "TRIAL_READ"
}
