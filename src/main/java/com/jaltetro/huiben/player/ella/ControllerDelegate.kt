/*
 * Adapts EllaReaderUseImpl to IBookPlayController: each call reads the current control object from
 * it, acts on that, then reports the event to CocosHelper. Page queries fall back to 0 when no
 * control object is present. Resume and pause go through the command manager, CocosHelper and the
 * controller view in that order, skipping any that is null.
 */
package com.jaltetro.huiben.player.ella

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.jaltetro.huiben.player.CocosHelper
import com.jaltetro.huiben.player.IBookPlayController
import com.jaltetro.huiben.player.PlayerParamsBean
import c5.PauseCommand
import c5.ResumeCommand
import logging.Logger2

internal class ControllerDelegate(private val ellaUseImpl: EllaReaderUseImpl) : IBookPlayController {
    /**
     * A getter, not a stored value, so every call sees whatever control object the impl holds at
     * that moment.
     */
    private val ellaControl get() = ellaUseImpl.ellaControl
    override fun getCurrentPage(): Int {
        return ellaControl?.currentPage ?: 0
    }

    override fun getPageCount(): Int {
        return ellaControl?.totalPage ?: 0
    }

    override fun isReadModeEnable(autoPlay: Boolean): Boolean {
        return ellaUseImpl.isReadModeEnable(if (autoPlay) 1 else 0)
    }

    override fun autoPlay() {
        ellaUseImpl.setReadMode(1)
        CocosHelper.onOpenAutoFlipPage()
    }

    override fun stopAutoPlay() {
        ellaUseImpl.setReadMode(0)
        CocosHelper.onCloseAutoFlipPage()
    }

    override fun prePage() {
        // Page numbers are read before flipping, so the event reports the page the user left.
        val curPage = getCurrentPage()
        val totalPage = getPageCount()
        ellaControl?.let {
            it.resume()
            it.lastPage()
        }
        CocosHelper.onFlipPageEvent(curPage, totalPage)
    }

    override fun nextPage() {
        val curPage = getCurrentPage()
        val totalPage = getPageCount()
        Logger2.e("curPage = %s, totalPage = %s", curPage, totalPage)
        when (curPage) {
            // Reaching the count ends the book instead of flipping; e.g. with 10 pages and current
            // page 10, doBookEnd runs. With no control object both values are 0, so this branch is
            // also taken.
            totalPage -> ellaUseImpl.doBookEnd()
            else -> {
                ellaControl?.let {
                    it.resume()
                    it.nextPage()
                }
            }
        }
        CocosHelper.onFlipPageEvent(curPage, totalPage)
    }

    override fun play(bookInfo: PlayerParamsBean) {
        // todo no impl
    }

    override fun resume() {
        Logger2.e("resume")
        ellaUseImpl.cmdManager?.execute(ResumeCommand())
        CocosHelper.onResume()
        ellaUseImpl.controllerView?.onResume()
    }

    override fun pause() {
        Logger2.e("pause")
        ellaUseImpl.cmdManager?.execute(PauseCommand())
        CocosHelper.onPause()
        ellaUseImpl.controllerView?.onPause()
    }

    override fun exit(readEnd: Boolean) {
        EllaHelper.exit(ActivityUtils.getTopActivity()) {
            ToastUtils.showShort("关闭咿啦控制器")
        }
    }
}
