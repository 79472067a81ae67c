package com.jaltetro.huiben.service.book

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.kv.KvCache
import com.jaltetro.huiben.player.CocosHelper
import com.jaltetro.huiben.player.IBookPlayController
import com.jaltetro.huiben.player.PlayerParamsBean
import com.jaltetro.huiben.player.util.AniBookPlayerMMKV
import com.jaltetro.huiben.service.databinding.ServiceLayoutControllerBinding
import com.jaltetro.huiben.util.click
import logging.Logger2

/**
 * Wires the player's control layer (ServiceLayoutControllerBinding) to the player of the book:
 * leave (closeIcon), share (shareIcon), the page ("cur/total" in titleText), the card progress
 * (progressBar), and the action list: play/pause (its first icon, selected while paused), previous
 * and next page, auto page turning, the read-mode dialog. It keeps the eye-protection overlay in
 * step with its setting, pauses reading while the window has lost focus and resumes it after.
 */
class ControlHelper(
    private val playBean: PlayerParamsBean,
    playDelegate: IBookPlayController,
    private val binding: ServiceLayoutControllerBinding,
) {
    /** The player of the book being read. */
    val controller: IBookPlayController? = playDelegate
    val playController: IBookPlayController? get() = controller

    /** The play/pause icon (selected while the book is paused). */
    val collectIcon: View get() = binding.actionList.actionIconOne

    private var totalPage = 0
    private var pending = false
    private var pausedByFocus = false
    private var lastTouchTime = 0L

    fun start() {
        binding.closeIcon.click { controller?.exit(false) }
        binding.shareIcon.click { BookDialogProvider.getFactory()?.createReferDialog("播放页")?.show() }
        binding.actionList.actionIconOne.click { togglePlay() }
        binding.actionList.actionIconTwo.click { controller?.prePage() }
        binding.actionList.actionIconThree.click { controller?.nextPage() }
        binding.actionList.actionIconFour.click { toggleAutoPlay() }
        binding.actionList.actionIconFive.click {
            BookDialogProvider.getFactory()?.createPlayerDialog(playBean, this)?.show()
        }
        binding.actionList.actionIconFour.isSelected = AniBookPlayerMMKV.getBoolean(CocosHelper.KEY_READ_MODE, true)
        binding.progressBar.visibility = View.GONE
        updateEyeMode()
    }

    private fun togglePlay() {
        if (collectIcon.isSelected) {
            collectIcon.isSelected = false
            controller?.resume()
        } else {
            collectIcon.isSelected = true
            controller?.pause()
        }
    }

    private fun toggleAutoPlay() {
        val auto = !AniBookPlayerMMKV.getBoolean(CocosHelper.KEY_READ_MODE, true)
        if (auto && controller?.isReadModeEnable(true) != true) return
        if (auto) controller?.autoPlay() else controller?.stopAutoPlay()
        AniBookPlayerMMKV.putBoolean(CocosHelper.KEY_READ_MODE, auto)
        binding.actionList.actionIconFour.isSelected = auto
    }

    /** Pauses the book (the shop or another page takes over). */
    fun pausePlay() {
        collectIcon.isSelected = true
        controller?.pause()
    }

    fun setPending(pending: Boolean) {
        this.pending = pending
    }

    fun updatePage(curPage: Int) {
        val total = controller?.getPageCount()?.takeIf { it > 0 } ?: totalPage
        binding.titleText.text = if (total > 0) "$curPage/$total" else "$curPage"
    }

    fun updateCurPage(curPage: Int) = updatePage(curPage)

    /** The card progress: how far the book is read towards its card. */
    fun showCardProgress(curPage: Int, totalPage: Int) {
        this.totalPage = totalPage
        binding.progressBar.visibility = View.VISIBLE
        binding.progressBar.contentDescription = "$curPage/$totalPage"
        updatePage(curPage)
    }

    fun updateCardProcess(curPage: Int, totalPage: Int) = showCardProgress(curPage, totalPage)

    /** The permission dialog of the book (preview/auth) is on the page. */
    fun isAuthDialogShowing(): Boolean {
        val activity = binding.root.context as? FragmentActivity ?: return false
        return activity.supportFragmentManager.fragments.any {
            it.isVisible && it.javaClass.simpleName.contains("Auth", ignoreCase = true)
        }
    }

    /** The permission dialog closed: reading goes on in the stored read mode. */
    fun restoreAfterAuth() {
        val auto = AniBookPlayerMMKV.getBoolean(CocosHelper.KEY_READ_MODE, true) &&
            controller?.isReadModeEnable(true) == true
        if (auto) controller?.autoPlay() else controller?.stopAutoPlay()
        collectIcon.isSelected = false
        controller?.resume()
    }

    /** Reading pauses while another window (a dialog) has the focus and goes on after it. */
    fun handleWindowFocus(context: Context, hasWindowFocus: Boolean) {
        if (!hasWindowFocus) {
            if (!collectIcon.isSelected && !pending) {
                pausedByFocus = true
                controller?.pause()
            }
        } else if (pausedByFocus) {
            pausedByFocus = false
            controller?.resume()
        }
    }

    fun onInterceptTouch(ev: MotionEvent?) {
        if (ev?.action == MotionEvent.ACTION_DOWN) lastTouchTime = System.currentTimeMillis()
    }

    fun onEyeModeChanged() = updateEyeMode()

    /** The eye-protection setting (KEY_EYE_SATE) lays a warm filter over the page. */
    fun updateEyeMode() {
        val on = KvCache.storage.getBoolean("KEY_EYE_SATE", false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.root.foreground = if (on) ColorDrawable(0x33FFA000) else null
        }
    }

    fun onDetach() {
        Logger2.i("ControlHelper onDetach")
        pausedByFocus = false
    }
}
