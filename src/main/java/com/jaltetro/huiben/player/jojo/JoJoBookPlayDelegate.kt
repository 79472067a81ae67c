/*
 * Drives a Cocos picture-book player from native code. play builds a script call from the book
 * parameters and runs it in the activity given to init. Page turns, pause, resume and auto-play go
 * through PlayerHelper and CocosHelper. Every call through the activity is skipped while it is
 * null, which is the case before init and after destroy.
 */
package com.jaltetro.huiben.player.jojo

import androidx.annotation.Keep
import com.jaltetro.huiben.player.CocosHelper
import com.jaltetro.huiben.player.PlayerHelper
import com.jaltetro.huiben.player.PlayerParamsBean
import logging.Logger2

@Keep
class JoJoBookPlayDelegate : IBookPlayDelegate {
    private var ccActivity: AniBookPlayActivity? = null
    /**
     * Starts at construction time, so a page turn within 2000 ms of creating the delegate is
     * dropped too.
     */
    private var lastClickTime = System.currentTimeMillis()
    @Keep
    override fun play(bookInfo: PlayerParamsBean) {
        // 转义路径，避免拼接进脚本时破坏字符串字面量
        val bookPath = bookInfo.bookPath?.replace("\\", "\\\\")?.replace("\"", "\\\"")
        val code = "AniBookPlayer.create().setBookPath(\"${bookPath}\").setPublisher(\"${bookInfo.bookType.getTypeTag()}\").setAutoPlay(${bookInfo.isAutoPlay}).play();"
        ccActivity?.runCocosCode(code)
    }

    @Keep
    override fun getCurrentPage(): Int {
        return PlayerHelper.getCurrentPage()
    }

    @Keep
    override fun getPageCount(): Int {
        return PlayerHelper.getPageCount()
    }

    override fun init(ccActivity: AniBookPlayActivity) {
        this.ccActivity = ccActivity
    }

    override fun isReadModeEnable(autoPlay: Boolean): Boolean {
        return true
    }

    override fun prePage() {
        // A tap within 2000 ms of the last accepted turn is logged and ignored without moving the
        // timestamp; taps 1500 and 2100 ms after a turn give one drop, then one turn.
        if (System.currentTimeMillis() - lastClickTime < 2000L) {
            Logger2.e("")
            return
        }
        lastClickTime = System.currentTimeMillis()
        ccActivity?.runOnCocosThread {
            PlayerHelper.prePage()
        }
    }

    override fun nextPage() {
        if (System.currentTimeMillis() - lastClickTime < 2000L) {
            Logger2.e("")
            return
        }
        lastClickTime = System.currentTimeMillis()
        ccActivity?.runOnCocosThread {
            PlayerHelper.nextPage()
        }
    }

    override fun pause() {
        CocosHelper.onPause()
        PlayerHelper.pause()
        ccActivity?.getControllerView()?.onPause()
    }

    override fun resume() {
        CocosHelper.onResume()
        PlayerHelper.resume()
        ccActivity?.getControllerView()?.onResume()
    }

    /**
     * 开启自动播放
     */
    override fun autoPlay() {
        CocosHelper.onOpenAutoFlipPage()
        PlayerHelper.setAutoPlay(true)
    }

    /**
     * 关闭自动播放
     */
    override fun stopAutoPlay() {
        CocosHelper.onCloseAutoFlipPage()
        PlayerHelper.setAutoPlay(false)
    }

    override fun destroy() {
        ccActivity = null
    }

    override fun exit(readEnd: Boolean) {
        ccActivity?.runCocosScripts(
            "cc.director.getRunningScene().onExit();",
            "cc.eventManager.dispatchCustomEvent(\"anibook_player_exit\");"
        )
        ccActivity?.onPlayerExit()
        CocosHelper.exitPlayer(ccActivity, true, readEnd)
    }
}
