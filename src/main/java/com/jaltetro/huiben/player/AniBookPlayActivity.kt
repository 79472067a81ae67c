/*
 * Hosts a Cocos2dx-rendered picture book. The intent's PlayerParamsBean picks a play delegate and
 * sets the engine's search and writable paths, and playback starts once the GL view is posted. A
 * BroadcastReceiver listens for flip-page, first-page and completed actions, keeping a controller
 * overlay in sync or ending the session. Back presses go to the delegate's exit instead of closing
 * directly. The receiver and delegate are released in onDestroy only if setup got past the
 * null-params check.
 */
package com.jaltetro.huiben.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout

import logging.Logger2 as AppLogger
import com.jaltetro.huiben.player.base.BaseCCActivity
import com.jaltetro.huiben.player.util.ActivityUtils
import com.jaltetro.sherlockbook.R

import java.io.File

import org.cocos2dx.lib.Cocos2dxView
import org.cocos2dx.lib.Cocos2dxViewController

open class AniBookPlayActivity : BaseCCActivity() {

    /**
     * Null until initPlayer reads the intent. It stays null when the extra is missing, and
     * onCreate then stops setup early.
     */
    private var playerParams: PlayerParamsBean? = null

    private lateinit var cocosView: Cocos2dxView
    private lateinit var playDelegate: IBookPlayDelegate
    private var controllerView: IAniBookControllerView? = null
    private lateinit var ccMsgReceiver: BroadcastReceiver

    /**
     * Called from onCreate ahead of super.onCreate, so playerParams and playDelegate are set
     * before the base class starts.
     */
    private fun initPlayer() {
        playerParams =
            intent.getSerializableExtra("KEY_BOOK_INFO") as PlayerParamsBean?
        if (playerParams == null) {
            AppLogger.e("书籍信息为空")
            finish()
            return
        }
        AniBookPlayer.setPlayerParams(playerParams!!)
        // ELLA and every unlisted type share the Sherlock delegate; only JOJO gets its own.
        playDelegate = when (playerParams!!.bookType) {
            BookType.SHERLOCK -> SherlockBookPlayDelegate()
            BookType.JOJO -> JoJoBookPlayDelegate()
            BookType.ELLA -> SherlockBookPlayDelegate()
            else -> SherlockBookPlayDelegate()
        }
        playDelegate.init(this)
    }

    private fun registerMsgReceiver() {
        ccMsgReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                AppLogger.i("AniBookPlayActivity, action = ${intent?.action ?: "unknown"}")
                // Both page extras default to 0 when absent. A JOJO controller starts hidden (GONE
                // in onCreate) and is shown only once the engine reports page 1.
                if (intent?.action == "ACTION_FLIP_PAGE") {
                    val curPage = intent.getIntExtra("DATA_KEY_CURRENT_PAGE", 0)
                    val totalPage = intent.getIntExtra("DATA_KEY_COUNT_PAGE", 0)
                    AppLogger.i("curPage = $curPage, totalPage = $totalPage")
                    controllerView?.apply {
                        if (curPage == 1) {
                            (this as View).visibility = View.VISIBLE
                        }
                        updatePage(curPage, totalPage)
                    }
                } else if (intent?.action == "ACTION_START_READ_FIRST_PAGE") {
                    AppLogger.i("isAutoPlay = ${playerParams?.isAutoPlay}")
                    // Falls back to auto play when no params are held.
                    PlayerHelper.setAutoPlay(playerParams?.isAutoPlay ?: true)
                    controllerView?.apply {
                        updatePage(0, 0)
                    }
                } else if (intent?.action == "ACTION_COMPLETED") {
                    // exit(true) marks the book as read to the end, then the activity closes.
                    playDelegate.exit(true)
                    finish()
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction("ACTION_COMPLETED")
        filter.addAction("ACTION_START_READ_FIRST_PAGE")
        filter.addAction("ACTION_FLIP_PAGE")
        registerReceiver(ccMsgReceiver, filter)
    }

    companion object {
        /**
         * Runs once when the class is first initialized, so the native library is loaded before
         * any instance's onCreate.
         */
        init {
            AppLogger.i("loadLibrary")
            System.loadLibrary("anibook")
        }
    }

    override fun bindContentViewId(): Int {
        return R.layout.anibook_activity_player
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Consumes both the down and up events of Back so the base class never sees them. Only the
        // down event triggers exit(false), meaning the book was not read to the end.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN) playDelegate.exit(false)
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun getControllerListener(): Cocos2dxViewController.Listener {
        return object : Cocos2dxViewController.Listener {
            override fun isTest(): Boolean {
                return false
            }

            override fun getCocos2dxRootSearchPath(): String {
                // Without a params path, falls back to an "anibook" folder inside the app cache
                // directory.
                val rootSearchPath = playerParams?.ccRootSearchPath
                        ?: (cacheDir.toString() + File.separator + "anibook")
                AppLogger.i("rootSearchPath = $rootSearchPath")
                return rootSearchPath
            }

            override fun getCocos2dxWritablePath(): String {
                // Defaults to the app's files directory when params give no path.
                val writablePath = playerParams?.ccWritablePath ?: filesDir.toString()
                AppLogger.i("writablePath = $writablePath")
                return writablePath
            }

            override fun onCocosApplicationDidFinishLaunching() {
                AppLogger.i("onCocosApplicationDidFinishLaunching")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        initPlayer()
        AniBookPlayer.init(application)
        super.onCreate(savedInstanceState)
        // initPlayer has already called finish for missing params. The rest of setup is skipped,
        // leaving cocosView, the receiver and the controller unset.
        if (playerParams == null) return
        ActivityUtils.init(this)
        cocosView = findViewById(R.id.cocos_view)
        cocos2dxViewController.glSurfaceView.setZOrderOnTop(false)
        // Back keys reaching the GL surface close the activity directly, without the delegate exit
        // used in dispatchKeyEvent.
        cocos2dxViewController.glSurfaceView.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                finish()
                true
            } else {
                false
            }
        }
        // Posted to the view's message queue, so the overlay is hidden and playback begins after
        // onCreate returns rather than during it.
        cocos2dxViewController.glSurfaceView.post {
            cocosView.hideOverlayView()
            playDelegate.play(playerParams!!)
        }
        registerMsgReceiver()

        controllerView = createControllerView()
        controllerView!!.setPlayBean(playerParams!!)
        val asView = controllerView as View
        // Sherlock books start the page display at 1 and all other types at 0; the total stays 0
        // until the first flip broadcast.
        controllerView?.updatePage(
            if (playerParams?.bookType == BookType.SHERLOCK) 1 else 0,
            0
        )
        // Brought to the front and added to the content frame so it draws above the Cocos view.
        asView.bringToFront()

        (findViewById<FrameLayout>(android.R.id.content)).addView(asView)

        if (playerParams?.bookType == BookType.JOJO) {
            asView.visibility = View.GONE
        }
    }

    /**
     * Uses the built-in ControllerView unless params name a custom class. That class must have a
     * public constructor taking a single Context, or getConstructor throws. Both paths receive the
     * same auto-play flag and delegate.
     */
    open fun createControllerView(): IAniBookControllerView {
        if (playerParams?.viewClazz == null) {
            return ControllerView(this).apply {
                setIsAutoPlay(playerParams!!.isAutoPlay)
                setPlayDelegate(playDelegate)
            }
        }
        val constructor = playerParams!!.viewClazz!!.getConstructor(Context::class.java)
        return (constructor.newInstance(this) as IAniBookControllerView).apply {
            setIsAutoPlay(playerParams!!.isAutoPlay)
            setPlayDelegate(playDelegate)
        }
    }

    /**
     * Calls the base finish directly, skipping this class's finish override and its
     * overridePendingTransition call.
     */
    fun finishActivity() {
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is assigned only after the null-params check, so this guard also keeps
        // playDelegate.destroy() from running on an early-finished activity.
        if (!::ccMsgReceiver.isInitialized) return
        unregisterReceiver(ccMsgReceiver)
        playDelegate.destroy()
    }
}
