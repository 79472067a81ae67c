package com.jaltetro.huiben.widget

import com.jaltetro.huiben.entity.LocalBookInfo

/**
 * Finds the book row that a download event is about: a row matches when either of its books is
 * that book or is downloading it (RvBookItemBean.isLocalBookRelated).
 */
object BookItemMatcher {
    fun matches(bean: RvBookItemBean, localBookInfo: LocalBookInfo): Boolean = bean.isLocalBookRelated(localBookInfo)

    fun isSameBook(bean: RvBookItemBean, localBookInfo: LocalBookInfo): Boolean = matches(bean, localBookInfo)
}
