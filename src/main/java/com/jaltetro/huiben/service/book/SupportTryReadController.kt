/*
 * Controller view for a picture-book player. The player passes its params bean through
 * onSetPlayBean and then its controller through onSetPlayDelegate, which builds a ControlHelper
 * and, for try-read options, a TryReadAdDelegate on the action button. The action button is hidden
 * when the user-event flow finds the user is VIP, or when a RefreshAuthEvent arrives, which also
 * resumes playback. Page, touch, focus and lifecycle calls are forwarded to the helpers. Detaching
 * from the window unregisters from EventBus, cancels the coroutine scope and releases both
 * helpers.
 */
package com.jaltetro.huiben.service.book

import event.RefreshAuthEvent
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import org.greenrobot.eventbus.Subscribe
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.anibook.jojo.pic.JoJoPicDelegateOption
import com.jaltetro.huiben.event.AuthDialogCloseEvent
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.player.IAniBookControllerView
import com.jaltetro.huiben.player.IBookPlayController
import com.jaltetro.huiben.player.PlayerParamsBean
import com.jaltetro.huiben.player.ella.EllaParamsBean
import com.jaltetro.huiben.player.util.AniBookPlayerMMKV
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.databinding.ServiceLayoutControllerBinding
import com.jaltetro.huiben.util.EventBusHelper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import delegate.PicDelegateOption
import org.greenrobot.eventbus.ThreadMode

/**
 * 适配绘本播放器控制器view;<br><br>
 *
 * [IAniBookControllerView]
 */
@Keep
open class SupportTryReadController(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs),
    View.OnClickListener,
    IAniBookControllerView {

    constructor(context: Context) : this(context, null)

    /**
     * Passing true attaches the inflated layout, so its views become children of this
     * ConstraintLayout.
     */
    internal val binding: ServiceLayoutControllerBinding =
        ServiceLayoutControllerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Created on first access, which happens inside the flow collector started by initWidget.
     */
    internal val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    /**
     * MainScope dispatches on the main thread, so the collectors here may touch views; it is
     * cancelled in onDetachedFromWindow.
     */
    private val scope = MainScope()
    /**
     * Must be set before onSetPlayDelegate runs, otherwise no ControlHelper is built.
     */
    private var playBean: PlayerParamsBean? = null
    private var playDelegate: IBookPlayController? = null
    private var tryReadDelegate: TryReadAdDelegate? = null
    /**
     * Null until onSetPlayDelegate finds a bean, which is why every use goes through ?.
     */
    protected var controlHelper: ControlHelper? = null
    protected var isShowCardProcess: Boolean = false

    init {
        // Skipped in the layout editor, where EventBus registration, storage reads and the
        // activity cast below cannot run.
        if (!isInEditMode) initWidget()
    }

    override fun onClick(v: View) {}

    private fun checkTryRead(delegateOption: PicDelegateOption): Boolean {
        // Only these two option types with their try-read flag set count. For example, an
        // EllaParamsBean with isTryRed false, or any other PicDelegateOption type, returns false.
        if (delegateOption is EllaParamsBean && delegateOption.isTryRed) return true
        if (delegateOption is JoJoPicDelegateOption && delegateOption.isTryRead) return true

        return false
    }

    private fun initWidget() {
        EventBusHelper.register(this)

        isShowCardProcess = AniBookUserStorage.getBoolean("IS_SHOW_CARD_PROCESS")

        scope.launch {
            // collectLatest cancels the handler for an older event when a new one arrives; the
            // button is only ever hidden here, never shown again.
            userService.observeUserEvent().collectLatest { event ->
                Logger2.e("state = ${event.state}, usVip = ${userService.isVip()}")
                if (userService.isVip()) {
                    Logger2.e("hint tvShop")
                    binding.actionButton.visibility = View.GONE
                }
            }
        }

        // 保持亮屏
        (context as FragmentActivity).window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateVipState(state: RefreshAuthEvent) {
        // Hidden without checking VIP state, then playback resumes.
        binding.actionButton.visibility = View.GONE
        resumePlay()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthDialogClose(event: AuthDialogCloseEvent) {
        // Ignored until a helper exists; state is restored only once the auth dialog is no longer
        // showing.
        val helper = controlHelper ?: return
        if (!helper.isAuthDialogShowing()) {
            helper.restoreAfterAuth()
        }
    }

    private fun resumePlay() {
        // Both the stored flag (default true) and the controller must allow read mode. With no
        // helper the comparison gives false, so playback resumes with autoplay stopped.
        val isReadMode = AniBookPlayerMMKV.getBoolean(
            "KEY_READ_MODE",
            true
        ) && controlHelper?.playController?.isReadModeEnable(true) == true
        playDelegate?.let {
            if (isReadMode) it.autoPlay() else it.stopAutoPlay()
            it.resume()
        }
    }

    /** =============================================IAniBookControllerView====================================================== */
    override fun onUpdatePage(curPage: Int, totalPage: Int) {
        controlHelper?.updatePage(curPage)
        // The try-read delegate is told the total on every page update.
        tryReadDelegate?.onTotalPageKnown(totalPage)
        if (isShowCardProcess) {
            controlHelper?.showCardProgress(curPage, totalPage)
        }
    }

    override fun onTryReadEnd() {
        // The collect icon is selected at try-read end and on pause, and cleared on resume.
        controlHelper?.collectIcon?.isSelected = true
    }

    override fun onSetPlayBean(bean: PlayerParamsBean) {
        playBean = bean
    }

    override fun onSetPlayDelegate(playDelegate: IBookPlayController) {
        this.playDelegate = playDelegate
        // Nothing is built if onSetPlayBean has not run yet.
        playBean?.let { bean ->
            ControlHelper(
                bean,
                playDelegate,
                binding
            ).also { controlHelper = it }.start()

            val opt = bean.delegateOption
            if (opt != null && checkTryRead(opt)) {
                // controlHelper was assigned just above by also, so the non-null assertion holds
                // here.
                TryReadAdDelegate(
                    binding.actionButton,
                    controlHelper!!
                ).also { tryReadDelegate = it }.handleTvShop()
            }
        }
    }

    override fun onViewEnable(enable: Boolean) {
        // post queues the change on the view's UI thread, so this may be called from any thread.
        post {
            binding.actionButton.isEnabled = enable
        }
    }

    override fun onExit() {
        // After exit, resumePlay does nothing because it only acts through playDelegate.
        playDelegate = null
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
    }

    override fun onResume() {
        Logger2.e("onResume")
        controlHelper?.collectIcon?.isSelected = false
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Runs in the view's scope, so it stops once the view is detached and the scope is
        // cancelled.
        scope.launch {
            controlHelper?.handleWindowFocus(context, hasWindowFocus)
        }
    }

    override fun onPause() {
        Logger2.e("onPause")
        controlHelper?.collectIcon?.isSelected = true
    }

    override fun onAutoPlay(autoPlay: Boolean) {}

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The helper sees every intercepted touch but never changes the result; super still
        // decides interception.
        controlHelper?.onInterceptTouch(ev)
        return super.onInterceptTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The view stops receiving events first, then the flow collectors are cancelled, then both
        // helpers are torn down.
        EventBusHelper.unregister(this)
        scope.cancel()
        controlHelper?.onDetach()
        tryReadDelegate?.release()
    }
}
