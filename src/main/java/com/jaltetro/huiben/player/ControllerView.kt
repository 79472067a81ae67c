/*
 * Provides the default on-screen controls for a book player. It inflates the control layout,
 * forwards button clicks to the IBookPlayController that the player supplies, and updates its
 * buttons when the player calls back through IAniBookControllerView. isPlaying and isAutoPlay
 * mirror the player's state and decide what the play and auto-play buttons do next. A hint image
 * appears only the first time, tracked by a flag stored in MMKV.
 */
package com.jaltetro.huiben.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.jaltetro.huiben.player.util.AniBookPlayerMMKV
import com.jaltetro.huiben.player.util.LruStringCacheHolder
import com.jaltetro.huiben.player.util.ToastHelper
import res.DrawableRes2
import res.IdRes2
import res.LayoutRes2
import res.StringRes2
import logging.Logger2

/**
 *Description:播放器控制器
 */
@Keep
open class ControllerView : ConstraintLayout,
    View.OnClickListener, IAniBookControllerView {
    constructor(context: Context) : this(context, null)
    /**
     * The layout is inflated straight into this ConstraintLayout, and the views are looked up
     * before initPro uses them. initPro is skipped in the layout editor's preview.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(LayoutRes2.controllerView, this, true)
        btnBack = findViewById(IdRes2.btnBack)
        btnPlay = findViewById(IdRes2.btnPlay)
        btnAutoPlay = findViewById(IdRes2.btnAutoPlay)
        btnPre = findViewById(IdRes2.up)
        btnNext = findViewById(IdRes2.down)
        ivClose = findViewById(IdRes2.ivClose)
        ivHint = findViewById(IdRes2.ivHint)
        tvPage = findViewById(IdRes2.tvPage)
        // Property initializers run before this body, so isAutoPlay and isPlaying are already true
        // when initPro runs.
        if (!isInEditMode) {
            initPro()
        }
    }

    private var playBean: PlayerParamsBean? = null
    private var playDelegate: IBookPlayController? = null

    var isAutoPlay = true

    var isPlaying = true

    private fun initPro() {
        btnBack.setOnClickListener(this)
        btnPlay.setOnClickListener(this)
        btnAutoPlay.setOnClickListener(this)
        btnPre.setOnClickListener(this)
        btnNext.setOnClickListener(this)
        ivClose.setOnClickListener(this)
        // Reads the flag with a default of true and immediately stores false, so the hint shows on
        // the first construction only, even if the user never closes it.
        val showHint = AniBookPlayerMMKV.run {
            val showHint = getBoolean(KEY_SHOW_HINT, true)
            putBoolean(KEY_SHOW_HINT, false)
            showHint
        }
        val showHintVisible = if (showHint) View.VISIBLE else View.GONE
        if (showHintVisible == View.VISIBLE) Glide.with(context)
            .load(DrawableRes2.hint).into(ivHint)

        ivClose.visibility = showHintVisible
        ivHint.visibility = showHintVisible
        // Hides the hint after 7000 ms; hideHint does nothing if the hint is already hidden.
        postDelayed({ hideHint() }, 7000)
        // Buttons are resized only when the network is reported available; otherwise they keep the
        // sizes from the layout.
        if (!LruStringCacheHolder.isNetworkAvailable()) return

        // 调整控制器大小
        val btnWidth = ConvertUtils.dp2px(60F)
        if (!LruStringCacheHolder.isNetworkAvailable()) return

        // Changes the existing layout params in place. This runs in the constructor, so the new
        // sizes apply at the first layout pass.
        fun resetBtnSize(btnWidth: Int, it: View) {
            val clp = it.layoutParams as ConstraintLayout.LayoutParams
            clp.width = btnWidth
            clp.height = btnWidth
        }

        arrayListOf(btnBack, btnPlay, btnPre, btnNext).forEach {
            resetBtnSize(btnWidth, it)
        }
        // The auto-play button is 120 dp wide and 60 dp high, while the other four buttons are 60
        // dp squares.
        val clp = btnAutoPlay.layoutParams as ConstraintLayout.LayoutParams
        clp.width = ConvertUtils.dp2px(120f)
        clp.height = btnWidth
    }

    /**
     * 手动箭头点击状态更改
     */
    private fun updatePlayBenState() {
        // Applies only to ELLA books; a null playBean also returns here. A manual page turn or an
        // auto-play toggle shows the book as playing again.
        if (BookType.ELLA !== playBean?.bookType) return
        isPlaying = true
        btnPlay.isSelected = false
    }

    private fun hideHint() {
        // Returns early if the hint is hidden, so repeated calls do not write the flag again.
        if (ivHint.visibility == View.GONE) return
        ivClose.visibility = View.GONE
        ivHint.visibility = View.GONE
        AniBookPlayerMMKV.putBoolean(KEY_SHOW_HINT, false)
    }

    override fun onAutoPlay(autoPlay: Boolean) {
        this.isAutoPlay = autoPlay
        btnAutoPlay.isSelected = autoPlay
        // Only hides arrows. For example, curPage 5 and totalPage 5 hides Next, and 0/0 hides
        // Previous; onUpdatePage makes them visible again.
        playDelegate?.run {
            val curPage = getCurrentPage()
            val totalPage = getPageCount()
            Logger2.debug("curPage = $curPage, totalPage = $totalPage, isAutoplay = ${this@ControllerView.isAutoPlay}")
            if (curPage == 0 && totalPage == 0) {
                btnPre.visibility = View.GONE
            } else if (curPage >= totalPage) {
                btnNext.visibility = View.GONE
            }
        }
        // Turning auto-play on also shows the state as playing; turning it off leaves isPlaying
        // unchanged.
        if (this.isAutoPlay) {
            isPlaying = true
            btnPlay.isSelected = false
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            IdRes2.up -> {
                updatePlayBenState()
                playDelegate?.prePage()
            }
            IdRes2.down -> {
                updatePlayBenState()
                playDelegate?.nextPage()
                hideHint()
            }
            IdRes2.btnBack -> playDelegate?.exit(false)
            IdRes2.btnPlay -> {
                // isPlaying picks the action, so the button toggles between pause() and resume().
                if (isPlaying) {
                    pause()
                } else {
                    resume()
                }
                return
            }
            IdRes2.btnAutoPlay -> {
                updatePlayBenState()
                // Switches to the opposite of the current mode. Both branches update the button
                // and tell the delegate, then show a toast; turning auto-play off also hides the
                // hint.
                if (isAutoPlay) {
                    hideHint()
                    isAutoPlay = false
                    v.isSelected = false
                    playDelegate?.stopAutoPlay()
                    ToastHelper.showToast(
                        context,
                        context.getString(StringRes2.closeAutoFlipPage)
                    )
                } else {
                    isAutoPlay = true
                    v.isSelected = true
                    playDelegate?.autoPlay()
                    ToastHelper.showToast(
                        context,
                        context.getString(StringRes2.startAutoFlipPage)
                    )
                }

                return
            }
            IdRes2.ivClose -> hideHint()
        }
    }

    override fun onExit() {
        // Drops the delegate, so later clicks do nothing because every call goes through ?. on
        // null.
        playDelegate = null
    }

    /**
     * Changes only the UI. Unlike pause(), it does not call the delegate, so the player's own
     * state report does not trigger another command to the player.
     */
    override fun onPause() {
        btnPlay.isSelected = true
        isPlaying = false
    }

    override fun onResume() {
        btnPlay.isSelected = false
        isPlaying = true
    }

    override fun onSetPlayBean(bean: PlayerParamsBean) {
        playBean = bean
    }

    override fun onSetPlayDelegate(playDelegate: IBookPlayController) {
        this.playDelegate = playDelegate
    }

    override fun onTryReadEnd() {
        Logger2.debug("onTryReadEnd")
    }

    private val tvPage: AppCompatTextView
    /**
     * The Unit result of each run block stops the ?: chain. Examples: 0/0 hides both arrows; 0/8
     * hides only Previous; 1/8 shows Next and hides Previous; 3/8 shows both.
     */
    override fun onUpdatePage(curPage: Int, totalPage: Int) {
        Logger2.debug("updatePage, curPage = $curPage, totalPage = $totalPage")
        tvPage.text = "$curPage/$totalPage"
        curPage.takeIf { curPage == 0 && totalPage == 0 }?.run {
            btnPre.visibility = View.GONE
            btnNext.visibility = View.GONE
        } ?: curPage.takeIf { curPage == 0 }?.run { btnPre.visibility = View.GONE }
        ?: run {
            btnNext.visibility = View.VISIBLE
            btnPre.visibility = if (curPage == 1) View.GONE else View.VISIBLE
        }
    }

    override fun onViewEnable(enabled: Boolean) {
        // The view itself changes at once, but the five buttons change in a posted task after this
        // call returns.
        super.setEnabled(enabled)
        post {
            btnNext.isEnabled = enabled
            btnAutoPlay.isEnabled = enabled
            btnBack.isEnabled = enabled
            btnPlay.isEnabled = enabled
            btnPre.isEnabled = enabled
        }
    }

    /**
     * Used for user actions: it updates the button, then tells the player. onPause and onResume
     * only update the button.
     */
    fun pause() {
        isPlaying = false
        btnPlay.isSelected = true
        playDelegate?.pause()
    }

    fun resume() {
        isPlaying = true
        btnPlay.isSelected = false
        playDelegate?.resume()
    }

    val btnBack: AppCompatImageView
    val btnPlay: AppCompatImageView
    val btnAutoPlay: AppCompatImageView
    val btnPre: AppCompatImageView
    val btnNext: AppCompatImageView
    private val ivClose: AppCompatImageView
    private val ivHint: AppCompatImageView

    companion object {
        /**
         * The MMKV key whose stored value says whether the hint should still be shown.
         */
        const val KEY_SHOW_HINT = "KEY_SHOW_HINT"
    }
}
