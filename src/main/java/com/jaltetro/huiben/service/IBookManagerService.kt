package com.jaltetro.huiben.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.jaltetro.huiben.entity.LocalBookInfo

/**
 * Both methods report state as one Boolean through a callback. observeBookState takes no book, so
 * it is not tied to one.
 */
interface IBookManagerService : IProvider {
    /**
     * 检查书籍状态
     *
     * 该函数用于检查给定书籍的当前状态，并通过回调函数将结果返回。
     *
     * @param book 需要检查状态的书籍对象，包含书籍的相关信息。
     * @param callback 用于处理状态检查结果的回调，传入一个Boolean值。
     */
    fun checkBookState(book: LocalBookInfo, callback: (Boolean) -> Unit)

    /**
     * 观察书籍状态变化
     *
     * @param callback 当书籍状态变化时调用的回调函数，接收一个Boolean类型的参数。
     */
    fun observeBookState(callback: (Boolean) -> Unit)

}
