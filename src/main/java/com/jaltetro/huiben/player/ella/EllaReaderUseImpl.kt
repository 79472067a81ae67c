/*
 * Connects the reader SDK's callbacks to a player control view, a loading view and a
 * CommandManager that sends playback commands. genControlView stores the context, registers the
 * broadcast receiver and builds the controller, and genLoadingView supplies the loading view.
 * onControllerReady creates cmdManager and ellaControl; until then every cmdManager?.execute call
 * is dropped. The receiver and the callbacks share the flags and the page and mode fields, and
 * onReaderSuccess clears the flags and starts the reveal animation. loadingBook arms a 5-second
 * timeout that loadingSuccess cancels, and onExit tears everything down.
 */
package com.jaltetro.huiben.player.ella

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import c5.BatchCommand
import c5.CommandManager
import c5.ExitPlayerCommand
import c5.GotoPageCommand
import c5.PauseCommand
import c5.PlayCommand
import c5.ReadModeCommand
import c5.ResumeCommand

import com.bumptech.glide.Glide
import com.quanozo.saassdk.EllaReaderApi
import com.quanozo.saassdk.IEllaReaderControl
import com.jaltetro.huiben.player.AniBookPlayer
import com.jaltetro.huiben.player.BookType
import com.jaltetro.huiben.player.CocosHelper
import com.jaltetro.huiben.player.ControllerView
import com.jaltetro.huiben.player.IAniBookControllerView
import com.jaltetro.huiben.player.PlayerParamsBean
import com.jaltetro.huiben.player.util.RevealView

import j6.LayoutRes2
import j6.LoadingImages

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logging.Logger2

/**
 * With PackageType.SUB, an end-of-book callback only counts as finished on the last page; earlier
 * it just pauses.
 */
class EllaReaderUseImpl constructor(
    private val paramsBean: PlayerParamsBean,
    private val packageType: PackageType = PackageType.FULL,//全本或者非全本
) : DefEllaReaderUseImpl() {

    private var controlLayout: RelativeLayout? = null
    private var revealView: RevealView? = null
    internal var controllerView: IAniBookControllerView? = null
    var ellaControl: IEllaReaderControl? = null
        private set

    private var context: Context? = null
    private var readMode = 0
    private var loadCompleteCallback: LoadCompleteCallback? = null

    private var loadingView: View? = null
    /**
     * Runs only the loading timeout, and onExit shuts it down with shutdownNow.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    private var timeoutFuture: ScheduledFuture<*>? = null
    private var tryEnded = false
    /**
     * Set by onError and cleared by resetFlags; while true, ACTION_REFRESH is ignored.
     */
    private var hasError = false//代表运行过程中是否出错
    /**
     * Set by doBookEnd, cleared by ACTION_GO_TO_PAGE and resetFlags, and passed to
     * CocosHelper.exitPlayer in onExit.
     */
    private var bookEnded = false//是否阅读结束，结束的时候不应本退出播放器
    /**
     * Updated by onProgressChanged and ACTION_GO_TO_PAGE, so ACTION_REFRESH can reopen the same
     * page.
     */
    private var currentPage = 1
    /**
     * Null until onControllerReady, so commands issued before that are lost.
     */
    internal var cmdManager: CommandManager? = null

    // 标记启动动画是否已经开始
    private var animationFinished = false

    companion object {
        const val ACTION_EXIT = "ELLA_ACTION_EXIT"
        const val ACTION_REFRESH = "ELLA_ACTION_REFRESH"
        const val ACTION_GO_TO_PAGE = "ELLA_ACTION_GOTO_PAGE"
        const val KEY_PAGE = "ELLA_KEY_PAGE"
        const val KEY_NEED_EXIT = "ELLA_DATA_NEED_EXIT"
        const val ACTION_GET_SIGN_ERROR = "ELLA_GET_SIGN_ERROR"
    }

    private val timeoutRunnable = Runnable {
        onLoadingTimeout()
    }

    /**
     * Registered in genControlView and unregistered in onExit.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || null == intent) {
                Logger2.error("context 或 intent为空")
                return
            }
            when {
                intent.action.equals(ACTION_EXIT) -> {
                    Logger2.error("调用api退出播放器")
                    exitPlayer()
                }

                // Resends the read mode and a jump to currentPage in one batch, so reading resumes
                // where it stopped.
                intent.action.equals(ACTION_REFRESH) -> { // 在这里处理签名更新的广播
                    Logger2.error("刷新签名成功，启动下一页")
                    if (bookEnded || hasError) {
                        Logger2.error("启动下一页失败，isReadEnd = %s, isError = %s", bookEnded, hasError)
                        return
                    }
                    tryEnded = false
                    cmdManager?.execute(
                        BatchCommand(
                            arrayListOf(
                                ReadModeCommand(readMode),
                                GotoPageCommand(currentPage, true)
                            )
                        )
                    )
                }

                intent.action.equals(ACTION_GET_SIGN_ERROR) -> {
                    Logger2.error("获取签名失败")
                    // If the extra is absent it defaults to false, so the error is reported
                    // without exiting.
                    val needExit = intent.getBooleanExtra(KEY_NEED_EXIT, false)
                    handleErrorFlow(needExit, "J9000001")
                }

                intent.action.equals(ACTION_GO_TO_PAGE) -> {
                    // A missing KEY_PAGE gives page 0. Clearing bookEnded lets a later end-of-book
                    // run doBookEnd again.
                    val page = intent.getIntExtra(KEY_PAGE, 0)
                    bookEnded = false
                    Logger2.error("跳转到指定页，%s", page)
                    currentPage = page
                    cmdManager?.execute(GotoPageCommand(page))
                }
            }
        }
    }

    /**
     * Only the exit path reports the passed errorCode; the other path always reports "J9000002".
     */
    private fun handleErrorFlow(needExit: Boolean, errorCode: String) {
        Logger2.error("doErrorFlow, nedExit = %s", needExit)
        if (needExit) {
            CocosHelper.onPlayError("打开绘本失败", errorCode)
            Logger2.error("走了错误流程，退出播放器")
            exitPlayer()
        } else {
            CocosHelper.onPlayError("打开绘本失败", "J9000002")
        }
    }

    private fun cancelTimeout() {
        // Only a pending future is cancelled; cancel(true) would also interrupt a running one.
        timeoutFuture?.takeIf { !it.isCancelled && !it.isDone }?.cancel(true)
    }

    private fun onLoadingTimeout() {
        Logger2.error("Loading超时")
        // The timeout fires on the scheduler thread, so the view change is posted to the main
        // dispatcher. It only hides the loading view and reports nothing.
        EllaPlayer.getScope().launch(Dispatchers.Main) {
            if (loadingView != null) {
                loadingView?.visibility = View.GONE
            }
        }
    }

    /**
     * 关闭播放器
     */
    @Synchronized
    private fun exitPlayer() {
        // Downloads are stopped before the exit command is queued.
        Logger2.error("退出伊拉播放器")
        EllaReaderApi.getInstance().stopDownload()
        Logger2.error("开始执行退出方法")
        cmdManager?.execute(ExitPlayerCommand())
    }

    /**
     * 是否可以使用快捷键退出
     */
    override fun canExitWithKEYBACK(): Boolean = true

    /**
     * 执行成功
     */
    override fun onSuccess() {
        Logger2.error("onSuccess-------------")
        CocosHelper.onStart()
    }

    /**
     * 绘本初始化成功
     */
    override fun onReaderSuccess() {
        Logger2.error("onReaderSuccess-------------")
        resetFlags()
    }

    /**
     * 绘本加载成功的回调
     */
    override fun loadingSuccess() {
        Logger2.error("loadingSuccess")
        val view = loadingView
        // The batch runs only while the loading view is showing. Example: if the timeout hides the
        // view at 5 s and loading succeeds at 6 s, no read mode, resume or play is sent.
        if (view != null && view.visibility != View.GONE) {
            view.visibility = View.GONE
            cmdManager?.execute(
                BatchCommand(
                    arrayListOf(
                        ReadModeCommand(readMode),
                        ResumeCommand(),
                        PlayCommand()
                    )
                )
            )

            cancelTimeout()
        }
    }

    /**
     * 绘本加载失败
     */
    override fun loadingErr(i: Int) {
        Logger2.error("loadingErr, code = %s", i)
    }

    /**
     * 加载绘本
     */
    override fun loadingBook() {
        Logger2.error("loadingBook")
        loadingView?.run {
            visibility = View.VISIBLE
            cancelTimeout()
        }
        // Runs on every call, even without a loading view, and replaces the stored future.
        timeoutFuture = scheduler.schedule(timeoutRunnable, 5L, TimeUnit.SECONDS)
    }

    /**
     * 阅读结束
     */
    override fun onBookEnd() {
        Logger2.error("onBookEnd-------------")
        // This local shadows the field and holds the SDK's page.
        val currentPage = ellaControl?.getCurrentPage()
        val totalPage = ellaControl?.getTotalPage()
        // Example: SUB at page 8 of 20 only pauses, while page 20 of 20 goes on to doBookEnd. If
        // ellaControl is null, both values are null and count as equal.
        if (packageType == PackageType.SUB && currentPage != totalPage) {
            cmdManager?.execute(PauseCommand())
            return
        }

        doBookEnd()
    }

    /**
     * Also callable from outside. It marks the book read, then exits only when the current play
     * params ask for auto exit; null params mean pause.
     */
    fun doBookEnd() {
        bookEnded = true
        Logger2.error("阅读结束")
        val bean = AniBookPlayer.getCurPlayParams()
        //标记看完
        CocosHelper.onBookReadCompletedEvent()
        if (bean != null && bean.isAutoExit) {
            Logger2.error("自动退出播放器")
            exitPlayer()
        }else{
            Logger2.error("暂停，不自动退出播放器")
            cmdManager?.execute(PauseCommand())
        }
    }

    /**
     * 退出绘本回调
     */
    override fun onExit() {
        Logger2.error("onExit-------------")
        // Teardown order: timers, receiver, controller, exit report with bookEnded, then the
        // helper release.
        cancelTimeout()
        scheduler.shutdownNow()

        // If genControlView never ran, context is null and this step is skipped.
        context?.unregisterReceiver(receiver)
        controllerView?.onExit()

        CocosHelper.exitPlayer(null, false, bookEnded)
        EllaHelper.release()
    }

    /**
     * 获取播放控制界面时回调，通过返回值传递播放控制界面
     *
     * @param context 必须
     * @return 返回播放器页面的控制界面
     */
    override fun genControlView(context: Context): View {
        Logger2.error("genControlView")
        // Kept so onExit can unregister the receiver with the same context.
        this.context = context
        IntentFilter().apply {
            addAction(ACTION_EXIT)
            addAction(ACTION_REFRESH)
            addAction(ACTION_GET_SIGN_ERROR)
            addAction(ACTION_GO_TO_PAGE)
            // From Android 13 an export flag can be passed; RECEIVER_NOT_EXPORTED keeps other apps
            // from sending these actions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, this, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(receiver, this)
            }
        }
        return createControlView(context)
    }

    private fun createControlView(context: Context): View {
        val controlRootView =
            LayoutInflater.from(context).inflate(LayoutRes2.controlLayout, null) as RelativeLayout
        // A custom controller needs a constructor taking only Context; any reflection failure
        // falls back to ControllerView.
        if (null != paramsBean.viewClazz) {
            try {
//                控件可重写
                controllerView =
                    paramsBean.viewClazz?.getConstructor(Context::class.java)
                        ?.newInstance(context) as IAniBookControllerView
            } catch (e: Exception) {
                controllerView = ControllerView(context)
                e.printStackTrace()
            }
        }
        if (controllerView == null || paramsBean.viewClazz == null) {
            controllerView = ControllerView(context)
        }

        controllerView?.run {
            //控件逻辑
            //设置父布局的功能区域是否可操作
            onViewEnable(false)

            onSetPlayBean(paramsBean)
            // The controller must be a View subclass, or this cast throws.
            val controlView = this as View
            controlView.bringToFront()
            // Index 0 with MATCH_PARENT puts the controller under later children, filling the root.
            controlRootView.addView(controlView, 0, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        }

        // Plays the startup animation and is hidden by the first progress update.
        revealView = controlRootView.findViewById(R.id.revealView)

        controlLayout = controlRootView
        return controlRootView
    }

    /**
     * 获取加载界面
     *
     * @param context 上下文
     * @return 返回播放器页面的加载界面
     */
    override fun genLoadingView(context: Context?): View? {
        // Inflated once and reused; each call shows it again. context!! throws if null on the
        // first call.
        if (loadingView == null) {
            loadingView = View.inflate(context, LayoutRes2.loadingLayout, null) as ConstraintLayout
            val progressImageView = loadingView?.findViewById<View>(R.id.progressImageView) as ImageView
            Glide.with(context!!)
                .load(LoadingImages.loading)
                .into(progressImageView)
        }
        loadingView?.visibility = View.VISIBLE

        return loadingView
    }


    private fun updateAutoPlay() {
        // Tells the controller true only when the SDK's current mode is 1 and mode 1 is in its
        // supported list.
        controllerView?.onAutoPlay(ellaControl?.readMode == 1 && isReadModeEnable(1))

    }

    /**
     * 发生异常
     */
    override fun onError(errorCode: Int, msg: String) {
        Logger2.error("异常，onError, errorCode = %s, msg = %s", errorCode, msg)
        // hasError blocks ACTION_REFRESH until resetFlags runs.
        hasError = true
        CocosHelper.onPlayError("打开绘本失败", errorCode.toString())
        if (loadingView?.visibility == View.VISIBLE) {
            loadingView?.visibility = View.GONE
        }
        cmdManager?.execute(ExitPlayerCommand(true))
        // Fires the completion callback on failure too, so whoever waits on it is released.
        loadCompleteCallback?.onComplete()
    }

    /**
     * 控制器可用
     */
    override fun onControllerReady(readerControl: IEllaReaderControl) {
        Logger2.error("onControllerReady")
        // cmdManager must exist before setReadMode, or the stored mode (0 by default) is never
        // sent.
        cmdManager = CommandManager(readerControl)
        ellaControl = readerControl
        setReadMode(readMode)
        controllerView?.onSetPlayDelegate(ControllerDelegate(this))
        updateAutoPlay()
    }

    /**
     * 加载完成，上报开始阅读首页事件
     */
    override fun onLoadComplete(rootView: View) {
        Logger2.error("onLoadComplete")
        CocosHelper.onStartReadFirstPageEvent(BookType.ELLA.typeTag)
    }

    /**
     * 阅读进度变化，可以获取到当前页码、总书页和绘本id
     */
    override fun onProgressChanged(bookCode: String, currentPage: Int, totalPage: Int) {
        // The first progress update hides the reveal view if the animation has not done so.
        if (revealView?.visibility == View.VISIBLE) {
            Logger2.error("关闭加载动画")
            revealView?.visibility = View.GONE
        }

        Logger2.error("curPage = $currentPage, totalPage = $totalPage")
        Logger2.error("isRenderFinish = %s", ellaControl?.isRenderFinish)

        this.currentPage = currentPage
        controllerView?.onUpdatePage(currentPage, totalPage)
    }

    /**
     * 播放模式改变
     *
     * @param readMode readMode
     */
    override fun onReaderModeChanged(readMode: Int) {
        Logger2.error("onReaderModeChanged-------------%s", readMode)
        //获取当前的readMode
        this.readMode = ellaControl!!.readMode
        updateAutoPlay()
    }

    fun setReadMode(newMode: Int) {
        readMode = newMode
        cmdManager?.execute(ReadModeCommand(readMode))
    }

    /**
     * Behaves exactly like setReadMode.
     */
    fun setReadeMode(readeMode: Int) {
        readMode = readeMode
        cmdManager?.execute(ReadModeCommand(readeMode))
    }

    /**
     * 视图是否可用
     */
    override fun onViewerReady(isViewerReady: Boolean) {
        Logger2.error("onViewerReady，线程：%s, isViewerReady = %s", Thread.currentThread().name, isViewerReady)
        controllerView?.onViewEnable(isViewerReady)
        // The command manager is told of viewer readiness, alongside enabling the controller's
        // controls.
        cmdManager?.notifyViewerReady(isViewerReady)
    }

    /**
     * 试读结束
     */
    override fun onTryEnd() {
        // Cleared again by ACTION_REFRESH and resetFlags.
        tryEnded = true
        Logger2.error("试读结束，线程：%s", Thread.currentThread().name)
        cmdManager?.execute(PauseCommand())
        CocosHelper.onTryReadEnd()
    }

    private fun startStartupAnim() {
        Logger2.error("开始启动动画")
        animationFinished = true
        // When the reveal finishes, playback resumes and the view is hidden.
        revealView?.startReveal(0) {
            Logger2.error("动画执行完成")
            cmdManager?.execute(ResumeCommand())
            revealView?.visibility = View.GONE
        }
    }

    private fun dismissLoading() {
        Logger2.error("closeLoadingAnim")
        // post defers the animation to the view's message queue, so the completion callback below
        // fires before the animation starts.
        revealView?.post { startStartupAnim() }
        loadCompleteCallback?.onComplete()
    }

    /**
     * 是否支持指定的阅读模式
     *
     * @param mode mode
     * @return 是否在 SDK 支持的阅读模式中
     */
    fun isReadModeEnable(mode: Int): Boolean = ellaControl?.supportedReadMode?.contains(mode) == true

    fun setOnLoadCompleteCallback(callback: LoadCompleteCallback) {
        this.loadCompleteCallback = callback
    }


    /**
     * Called from onReaderSuccess, so each successful reader start clears the flags and dismisses
     * loading.
     */
    private fun resetFlags() {
        //恢复默认标志
        tryEnded = false
        hasError = false
        bookEnded = false
        dismissLoading()
    }

    interface LoadCompleteCallback {
        fun onComplete()
    }


}
