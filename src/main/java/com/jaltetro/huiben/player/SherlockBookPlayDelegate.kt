/*
 * Drives a Cocos2d-x book player from native code by building JavaScript statements and passing
 * them to runScriptsOnGL together with the activity stored by init. Page queries post a read to
 * the GL thread and block the caller on a condition until the GL thread stores the value and
 * signals. Previous and next page share one timestamp, so a turn is dropped if it comes within
 * 2000 ms of the last accepted one. After destroy, script calls do nothing and page queries return
 * 0.
 */
package com.jaltetro.huiben.player

import android.app.Activity
import androidx.annotation.Keep
import java.util.concurrent.locks.ReentrantLock
import logging.Logger2 as Logger
import org.cocos2dx.lib.Cocos2dxActivity

@Keep
class SherlockBookPlayDelegate : IBookPlayDelegate {
    /**
     * Set by init and cleared by destroy; the page queries cast it to Cocos2dxActivity, so it must
     * be one.
     */
    private var ccActivity: Activity? = null

    private val lock = ReentrantLock()
    private val cond = lock.newCondition()

    /**
     * Starts at construction time, so a page turn within 2000 ms of creating the delegate is also
     * rejected.
     */
    private var lastClickTime = System.currentTimeMillis()
    override fun init(ccActivity: Activity) {
        this.ccActivity = ccActivity
    }

    override fun play(bookInfo: PlayerParamsBean) {
        // The chained call creates the player, sets path, publisher tag and auto-play flag, marks
        // the call as native, then starts playback.
        val script =
            "AniBookPlayer.create().setBookPath(\"${bookInfo.bookPath}\").setPublisher(\"${bookInfo.bookType.typeTag}\").setAutoPlay(${bookInfo.isAutoPlay}).setFromNative(true).play();"
        ccActivity?.run {
            runScriptsOnGL(this, script)
        }
    }

    override fun getCurrentPage(): Int {
        var currentPage = 0
        ccActivity?.let { activity ->
            // Read the value on the GL thread and wait until it signals back
            startLock {
                (activity as Cocos2dxActivity).runOnGLThread {
                    currentPage = PlayerHelper.getSherklockCurrentPage()
                    startLock {
                        cond.signalAll()
                    }
                }
                // The caller still holds the lock when it posts the runnable, so the GL thread's
                // startLock waits until await releases it; the signal cannot fire before the
                // caller is waiting.
                cond.await()
            }
        }
        return currentPage
    }

    override fun getPageCount(): Int {
        var pageCount = 0
        ccActivity?.let { activity ->
            // Read the value on the GL thread and wait until it signals back
            startLock {
                (activity as Cocos2dxActivity).runOnGLThread {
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

    override fun prePage() {
        // For example, if the last accepted turn was at 10000 ms, a call at 11500 is dropped and
        // the timestamp stays; a call at 12000 is accepted.
        if (System.currentTimeMillis() - lastClickTime < 2000) {
            Logger.log("点击太快了")
            return
        }
        lastClickTime = System.currentTimeMillis()
        ccActivity?.run {
            runScriptsOnGL(this, "SherlockPlayController.getInstance().previousPage();")
        }
    }

    override fun nextPage() {
        if (System.currentTimeMillis() - lastClickTime < 2000) {
            Logger.log("点击太快了")
            return
        }
        lastClickTime = System.currentTimeMillis()
        ccActivity?.run {
            runScriptsOnGL(this, "SherlockPlayController.getInstance().nextPage();")
        }
    }

    override fun autoPlay() {
        ccActivity?.run {
            CocosHelper.onOpenAutoFlipPage()
            runScriptsOnGL(this, "SherlockPlayController.getInstance().setAutoPlay(true)")
        }

    }

    override fun stopAutoPlay() {
        ccActivity?.run {
            CocosHelper.onCloseAutoFlipPage()
            runScriptsOnGL(this, "SherlockPlayController.getInstance().setAutoPlay(false)")
        }

    }

    override fun pause() {
        CocosHelper.onPause()
        ccActivity?.run {
            runScriptsOnGL(this, "SherlockPlayController.getInstance().pause()")
        }
    }

    override fun resume() {
        CocosHelper.onResume()
        ccActivity?.run {
            runScriptsOnGL(this, "SherlockPlayController.getInstance().resume()")
        }
    }

    override fun exit(readEnd: Boolean) {
        ccActivity?.run {
            runScriptsOnGL(
                this,
                "cc.director.getRunningScene().onExit();",
                "cc.eventManager.dispatchCustomEvent(\"anibook_player_exit\");"
            )
        }
        // Only an AniBookPlayActivity is finished here, but exitPlayer runs in every case, even
        // when the activity is null.
        when (ccActivity) {
            is AniBookPlayActivity -> {
                (ccActivity as AniBookPlayActivity).finishActivity()
            }
        }
        CocosHelper.exitPlayer(ccActivity, true, readEnd)
    }

    override fun destroy() {
        ccActivity = null
    }

    /**
     * Runs the block while holding the shared lock and releases it even if the block throws.
     */
    private fun startLock(codeBlock: () -> Unit) {
        lock.lock()
        try {
            codeBlock()
        } finally {
            lock.unlock()
        }
    }
}
