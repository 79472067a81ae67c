/*
 * Drives a Cocos player variant through script calls on a SherlockPlayController. Page queries
 * post a read to the Cocos thread and block the caller on a lock condition until that read signals
 * completion. The activity reference is set by init and cleared by destroy. Each call through it
 * is skipped while it is null.
 */
package com.jaltetro.huiben.player.jojo

import androidx.annotation.Keep
import com.jaltetro.huiben.player.CocosHelper
import com.jaltetro.huiben.player.PlayerHelper
import com.jaltetro.huiben.player.PlayerParamsBean
import logging.Logger2
import java.util.concurrent.locks.ReentrantLock

@Keep
class SherlockBookPlayDelegate : IBookPlayDelegate {
    private var ccActivity: AniBookPlayActivity? = null
    /**
     * Pairs with cond so a query thread can wait for a value read on the Cocos thread.
     */
    private val lock = ReentrantLock()
    internal val cond = lock.newCondition()
    /**
     * Set once at construction; page turns compare against it, so a call within 2000 ms of
     * creating the delegate is dropped.
     */
    private var lastClickTime = System.currentTimeMillis()
    @Keep
    override fun play(bookInfo: PlayerParamsBean) {
        // 转义路径，避免拼接进脚本时破坏字符串字面量
        val bookPath = bookInfo.bookPath?.replace("\\", "\\\\")?.replace("\"", "\\\"")
        // Same call as the other delegate plus setFromNative(true).
        val code = "AniBookPlayer.create().setBookPath(\"${bookPath}\").setPublisher(\"${bookInfo.bookType.getTypeTag()}\").setAutoPlay(${bookInfo.isAutoPlay}).setFromNative(true).play();"
        ccActivity?.runCocosCode(code)
    }

    @Keep
    override fun getCurrentPage(): Int {
        // Stays 0 when no activity is set, since the block below is skipped.
        var curPage = 0
        ccActivity?.let {
            // 在cocos线程读取页码，当前线程等待读取完成
            startLock {
                // The caller posts while holding the lock, so the posted block cannot signal until
                // await has released it, and the signal is not lost.
                it.runOnCocosThread {
                    curPage = PlayerHelper.getSherklockCurrentPage()
                    startLock {
                        cond.signalAll()
                    }
                }
                // Releases the lock while waiting and has no timeout; the caller stays blocked
                // until the posted block signals.
                cond.await()
            }
        }
        return curPage
    }

    @Keep
    override fun getPageCount(): Int {
        // Uses the same post-then-await handshake as getCurrentPage and returns 0 without an
        // activity.
        var pageCount = 0
        ccActivity?.let {
            startLock {
                it.runOnCocosThread {
                    pageCount = PlayerHelper.getSherklockPageCount()
                    startLock {
                        cond.signalAll()
                    }
                }
                cond.await()
            }
        }
        return pageCount
    }

    override fun init(ccActivity: AniBookPlayActivity) {
        this.ccActivity = ccActivity
    }

    override fun isReadModeEnable(autoPlay: Boolean): Boolean {
        return true
    }

    override fun prePage() {
        // Drops the call when it comes within 2000 ms of lastClickTime.
        if (System.currentTimeMillis() - lastClickTime < 2000L) {
            Logger2.e("")
            return
        }
        ccActivity?.runCocosCode("SherlockPlayController.getInstance().previousPage();")
    }

    override fun nextPage() {
        if (System.currentTimeMillis() - lastClickTime < 2000L) {
            Logger2.e("")
            return
        }
        ccActivity?.runCocosCode("SherlockPlayController.getInstance().nextPage();")
    }

    /**
     * Holds the lock for the block and unlocks in finally, even when the block throws.
     */
    private fun startLock(codeBlock: () -> Unit) {
        lock.lock()
        try {
            codeBlock()
        } finally {
            lock.unlock()
        }
    }

    override fun pause() {
        CocosHelper.onPause()
        // Pauses through the controller script rather than PlayerHelper.
        ccActivity?.runCocosCode("SherlockPlayController.getInstance().pause()")
        ccActivity?.getControllerView()?.onPause()
    }

    override fun resume() {
        CocosHelper.onResume()
        ccActivity?.runCocosCode("SherlockPlayController.getInstance().resume()")
        ccActivity?.getControllerView()?.onResume()
    }

    /**
     * 开启自动播放
     */
    override fun autoPlay() {
        // Without an activity the auto-flip notice is skipped as well as the script.
        ccActivity?.also {
            CocosHelper.onOpenAutoFlipPage()
            it.runCocosCode("SherlockPlayController.getInstance().setAutoPlay(true)")
        }
    }

    /**
     * 关闭自动播放
     */
    override fun stopAutoPlay() {
        ccActivity?.also {
            CocosHelper.onCloseAutoFlipPage()
            it.runCocosCode("SherlockPlayController.getInstance().setAutoPlay(false)")
        }
    }

    override fun destroy() {
        ccActivity = null
    }

    override fun exit(readEnd: Boolean) {
        // Tells the running scene and listeners to exit before the activity and CocosHelper close
        // the player.
        ccActivity?.runCocosScripts(
            "cc.director.getRunningScene().onExit();",
            "cc.eventManager.dispatchCustomEvent(\"anibook_player_exit\");"
        )
        ccActivity?.onPlayerExit()
        CocosHelper.exitPlayer(ccActivity, true, readEnd)
    }
}
