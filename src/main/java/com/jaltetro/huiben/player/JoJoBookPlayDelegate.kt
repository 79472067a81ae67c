/*
 * Drives JOJO-type books by sending JavaScript and helper calls to the Cocos engine through the
 * activity given to init. Page turns run on the GL thread and are throttled. Exit tells the
 * running scene to leave before closing the activity. destroy drops the activity, so later GL work
 * and scripts are skipped.
 */
package com.jaltetro.huiben.player

import android.app.Activity

import androidx.annotation.Keep

import logging.Logger2 as AppLogger

@Keep
open class JoJoBookPlayDelegate : IBookPlayDelegate {

    /**
     * Starts at construction time, so a page turn within 2 s of creating the delegate is also
     * ignored.
     */
    private var lastClickTime: Long = System.currentTimeMillis()
    private var ccActivity: Activity? = null

    override fun autoPlay() {
        CocosHelper.onOpenAutoFlipPage()
        PlayerHelper.setAutoPlay(true)
    }

    override fun destroy() {
        ccActivity = null
    }

    override fun exit(readEnd: Boolean) {
        ccActivity?.let {
            runScriptsOnGL(
                it,
                "cc.director.getRunningScene().onExit();",
                "cc.eventManager.dispatchCustomEvent(\"anibook_player_exit\");"
            )
        }
        // Exit scripts are only queued for the GL thread at this point. finishActivity skips the
        // activity's no-animation finish override, and exitPlayer runs afterwards with readEnd
        // passed through.
        if (ccActivity is AniBookPlayActivity) {
            (ccActivity as AniBookPlayActivity).finishActivity()
        }
        CocosHelper.exitPlayer(ccActivity, true, readEnd)
    }

    override fun getCurrentPage(): Int {
        return PlayerHelper.getCurrentPage()
    }

    override fun getPageCount(): Int {
        return PlayerHelper.getPageCount()
    }

    override fun init(ccActivity: Activity) {
        this.ccActivity = ccActivity
    }

    override fun nextPage() {
        // The throttle is shared by nextPage and prePage. A turn at t=0 is accepted. One at t=1500
        // ms is dropped without resetting the timer, and one at t=2100 ms goes through.
        if (System.currentTimeMillis() - lastClickTime < 2000) {
            AppLogger.i("点击太快了")
            return
        }
        lastClickTime = System.currentTimeMillis()
        ccActivity?.let {
            runActionOnGL(it) {
                PlayerHelper.nextPage()
            }
        }
    }

    override fun pause() {
        CocosHelper.onPause()
        PlayerHelper.pause()
    }

    override fun play(bookInfo: PlayerParamsBean) {
        // the path is embedded in a JS string literal, so backslashes and quotes are escaped
        val playCodeOnGl = "AniBookPlayer.create()" +
                ".setBookPath(\"${bookInfo.bookPath?.replace("\\", "\\\\")?.replace("\"", "\\\"")}\")" +
                ".setPublisher(\"${bookInfo.bookType.typeTag}\")" +
                ".setAutoPlay(${bookInfo.isAutoPlay})" +
                ".play();"
        // Does nothing before init or after destroy, since no activity is held.
        ccActivity?.let {
            runScriptsOnGL(it, playCodeOnGl)
        }
    }

    override fun prePage() {
        if (System.currentTimeMillis() - lastClickTime < 2000) {
            AppLogger.i("点击太快了")
            return
        }
        lastClickTime = System.currentTimeMillis()
        ccActivity?.let {
            runActionOnGL(it) {
                PlayerHelper.prePage()
            }
        }
    }

    override fun resume() {
        CocosHelper.onResume()
        PlayerHelper.resume()
    }

    override fun stopAutoPlay() {
        CocosHelper.onCloseAutoFlipPage()
        PlayerHelper.setAutoPlay(false)
    }
}
