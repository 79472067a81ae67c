package com.jaltetro.huiben.service

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.jaltetro.huiben.bean.AniBookBean as BookBean

/**
 * startReader launches the reader and openBook switches books. closeBook and closeReader are
 * separate steps. getCurrentBook is nullable, but setCurrentBook rejects null, so the current book
 * cannot be cleared through it.
 */
interface IOpenBookService : IProvider {
    /**
     * 初始化阅读器
     *
     * @param context 应用上下文，用于初始化阅读器
     */
    fun initReader(context: Context)
    /**
     * 启动阅读器的方法
     * @param context 应用上下文，用于初始化阅读器
     * @param book 需要打开的书籍实例
     */
    fun startReader(context: Context, book: BookBean)
    /**
     * 切换书籍
     * @param book 要切换的书籍
     */
    fun openBook(context: Context, book: BookBean)

    /**
     * 关闭书籍
     */
    fun closeBook()
    /**
     * 关闭阅读器的方法
     */
    fun closeReader(context: Context)
    /**
     * 判断阅读器是否正在运行
     *
     * @return Boolean 阅读器是否正在运行的标志。true表示阅读器正在运行，false表示阅读器未运行或已被停止。
     */
    fun isRunning(): Boolean
    /**
     * 绑定活动页
     *
     * @param activity 需要绑定的活动页
     */
    fun bindActivity(activity: Activity)
    /**
     * 获取当前使用的书籍
     */
    fun getCurrentBook():BookBean?
    /**
     * 设置当前使用的书籍
     */
    fun setCurrentBook(book: BookBean)
}
