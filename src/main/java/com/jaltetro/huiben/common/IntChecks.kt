package com.jaltetro.huiben.common

/**
 * 判断 Int 是否是二元标志值（0/1）。
 *
 * @receiver 待判断的整型值
 * @return Boolean true 表示为 0 或 1；false 表示其他值
 */
fun Int.isBinaryFlag(): Boolean = this == 0 || this == 1
