/*
 * Enum of four book click kinds, each carrying a display tag that getTag returns.
 */
package com.jaltetro.huiben.bean

enum class BookClickType(private val tagName: String){

    //书籍正常点击
    CLICK_TYPE_NORMAL("正常点击"),

    //书籍点击下载按钮
    CLICK_TYPE_DOWNLOAD("下载点击"),

    //书籍点击付费
    CLICK_TYPE_PAY("付费点击"),

    //书籍点击未登录
    CLICK_TYPE_LOGIN("跳转登录");

    fun getTag(): String {
        return tagName
    }

}
