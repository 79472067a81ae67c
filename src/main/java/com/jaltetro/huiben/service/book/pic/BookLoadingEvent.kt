package com.jaltetro.huiben.service.book.pic

/**
 * 绘本加载事件
 *
 * @param isEnd 是否加载结束，true：结束，false：未结束
 * @param isDismiss 是否关闭，true：关闭，false：不关闭
 */
data class BookLoadingEvent(val isEnd: Boolean, val isDismiss: Boolean)
