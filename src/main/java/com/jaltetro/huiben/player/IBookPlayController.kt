package com.jaltetro.huiben.player

import androidx.annotation.Keep

/**
 *Description:播放器控制器view接口
 */
@Keep
interface IBookPlayController {
    /**
     * 暂停播放
     */
    fun pause()

    /**
     * 继续播放
     */
    fun resume()

    /**
     * 播放下一页
     */
    fun nextPage()

    /**
     * 播放上一页
     */
    fun prePage()

    /**
     * 获取当前页数
     */
    fun getCurrentPage(): Int

    /**
     * 获取总页数
     */
    fun getPageCount(): Int

    /**
     * 自动播放
     */
    fun autoPlay()

    /**
     * 停止自动播放
     */
    fun stopAutoPlay()

    /**
     * 退出播放
     */
    fun exit(readEnd: Boolean)

    /**
     * 播放图书
     */
    fun play(bookInfo: PlayerParamsBean)

    /**
     * 是否启用阅读模式 (the animated players can always turn pages by themselves)
     */
    fun isReadModeEnable(autoPlay: Boolean): Boolean = true
}
