/*
 * Defines the callbacks a player sends to its controller view: the shared parameters, the control
 * delegate, page changes, pause and resume, auto-play changes, exit, and the end of a trial read.
 * The default methods at the end forward other names to the on-prefixed methods, so implementers
 * only need to write the on-prefixed methods.
 */
package com.jaltetro.huiben.player

import androidx.annotation.Keep

/**
 *Description:回调接口
 */
@Keep
interface IAniBookControllerView {
    /**
     * 是否自动播放
     */
    fun onAutoPlay(autoPlay: Boolean)
    /**
     * ControllerView drops its delegate here.
     */
    fun onExit()

    /**
     * 通知已切换到正在暂停状态
     */
    fun onPause()

    /**
     * 通知已切换到继续状态
     */
    fun onResume()

    /**
     * 获取参数
     */
    fun onSetPlayBean(bean: PlayerParamsBean)

    /**
     * 主动交与外部一个，控制的接口，完成关联
     */
    fun onSetPlayDelegate(playDelegate: IBookPlayController)

    /**
     * 通知已试读结束
     */
    fun onTryReadEnd()
    /**
     * Page numbers count from 1; a value of 0 for both means there are no pages yet.
     */
    fun onUpdatePage(curPage: Int, totalPage: Int)

    @Deprecated(message = "仅用于伊拉绘本")
    fun onViewEnable(enable: Boolean)

    /** The calls above under the names the players use. */
    fun updatePage(curPage: Int, totalPage: Int) = onUpdatePage(curPage, totalPage)
    /**
     * Default bridges: overriding the on-prefixed method changes both names.
     */
    fun setPlayBean(bean: PlayerParamsBean) = onSetPlayBean(bean)
    fun setIsAutoPlay(autoPlay: Boolean) = onAutoPlay(autoPlay)
    fun setPlayDelegate(playDelegate: IBookPlayController) = onSetPlayDelegate(playDelegate)
}
