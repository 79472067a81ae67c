/*
 * Plays a full-screen PAG animation with a skip button. Once the intro has run past four seconds,
 * an animated read button appears that fetches a book for pageUrl through TatsuyaModule. Both
 * animations play an intro file and switch to a loop file when it ends. The screen view, the skip
 * tap and a successful read tap are logged to AnalyseUtil, with the seconds elapsed since
 * onCreate. Background music is paused in onResume and resumed in onDestroy. adListener hears
 * onShow on skip or Back, onBackPressed after a successful read, and onDismiss on every dismissal.
 */
package com.jaltetro.huiben.ad.tatsuya

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jaltetro.huiben.ad.AdLayoutIds2
import com.jaltetro.huiben.ad.AdStyleIds
import com.jaltetro.huiben.ad.DialogCallback
import com.jaltetro.huiben.ad.databinding.AdDialogTatsuyaBinding
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.player.util.ToastHelper
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.clickWithDelay
import org.libpag.PAGView
import org.libpag.PAGView.PAGViewListener

class TatsuyaDialog : BaseDialogFragment<AdDialogTatsuyaBinding>(), DialogInterface.OnKeyListener {
    var pageUrl: String? = null
    var adListener: DialogCallback? = null

    private var module: TatsuyaModule? = null

    /**
     * Reset in onCreate, so logged times are measured from fragment creation.
     */
    private var startTime: Long = System.currentTimeMillis()

    override fun initData(savedInstanceState: Bundle?) {
        // Scoped to this dialog fragment, so the module outlives configuration changes while the
        // fragment lives.
        module = ViewModelProvider(this)[TatsuyaModule::class.java]

        binding.pagView.apply {
            setScaleMode(3)
            load("ad_tatsuya_video.pag").play()
            addListener(
                object : PAGViewListener {
                    override fun onAnimationCancel(view: PAGView) {
                    }

                    // The listener stays attached after the switch, so the loop file keeps calling
                    // onAnimationUpdate as well. A repeat count of 0 makes the loop play without
                    // end.
                    override fun onAnimationEnd(view: PAGView) {
                        load("ad_tatsuya_loop_video.pag").play()
                        setRepeatCount(0)
                    }

                    override fun onAnimationRepeat(view: PAGView) {
                    }

                    override fun onAnimationStart(view: PAGView) {
                    }

                    override fun onAnimationUpdate(view: PAGView) {
                        // duration is in microseconds; show the button after 4 seconds of playback
                        if (view.progress * (view.duration() / 1000000) > 4.0) {
                            // duration() is divided as a whole number first, so a 6,500,000 µs
                            // file counts as 6 s. At progress 0.7 that gives 4.2, which posts
                            // showButton. The visibility check in showButton turns every later
                            // post into a no-op.
                            view.post {
                                showButton()
                            }
                        }
                    }
                }
            )
        }
        binding.skipBtn.clickWithDelay {
            AnalyseUtil.appClick {
                put("\$screen_name", "\u5bab\u897f\u8fbe\u4e5f\u6d3b\u52a8")
                put("\$element_name", "\u8df3\u8fc7")
                // The elapsed milliseconds are divided by 1000 as a Long, so 2,999 ms is logged as
                // 2.
                put("used_time", ((System.currentTimeMillis() - startTime) / 1000).toString())
            }
            adListener?.onShow(this)
            dismiss()
        }
        dialog?.apply {
            setOnKeyListener(this@TatsuyaDialog)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "\u5bab\u897f\u8fbe\u4e5f\u6d3b\u52a8")
        }
    }

    override fun onDestroy() {
        // The PAG view is released before the fragment tears down, and the music paused in
        // onResume is resumed afterwards.
        binding.pagView.release()
        super.onDestroy()
        BackgroundAudioHelper.resumeBgm()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        adListener?.onDismiss()
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key-up of Back is reported, so one press calls onShow once. Returning false
        // keeps the dialog's normal Back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            adListener?.onShow(this)
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        binding.pagView.resumeCache()
        BackgroundAudioHelper.pauseBgm()
    }

    override fun onStop() {
        super.onStop()
        // The cache is dropped while the dialog is stopped and rebuilt by resumeCache in onResume.
        binding.pagView.releaseCache()
    }

    private fun showButton() {
        // This runs for every frame past four seconds, so only the first call sets up the button
        // and its listener.
        if (binding.jumpBtn.visibility == View.VISIBLE) {
            return
        }
        if (DeviceUtils2.isTablet()) {
            binding.jumpBtn.layoutParams.apply {
                width = DensityUtils.floatToPx(385.0f)
                height = DensityUtils.floatToPx(140.0f)
            }
        }
        val view = binding.jumpBtn
        view.apply {
            visibility = View.VISIBLE
            load("ad_tatsuya_button_in.pag").play()
            addListener(
                object : PAGViewListener {
                    override fun onAnimationCancel(view: PAGView) {
                    }

                    override fun onAnimationEnd(view: PAGView) {
                        load("ad_tatsuya_button_loop.pag").play()
                        setRepeatCount(0)
                    }

                    override fun onAnimationRepeat(view: PAGView) {
                    }

                    override fun onAnimationStart(view: PAGView) {
                    }

                    override fun onAnimationUpdate(view: PAGView) {
                    }
                }
            )
            clickWithDelay {
                // getBook reports its result as a Boolean. On success the click is logged,
                // onBackPressed is told and the dialog dismisses. On failure a network error toast
                // is shown and the dialog stays open.
                module?.getBook(context, pageUrl) {
                    if (it) {
                        AnalyseUtil.appClick {
                            put("\$screen_name", "\u5bab\u897f\u8fbe\u4e5f\u6d3b\u52a8")
                            put("\$element_name", "\u7acb\u5373\u9605\u8bfb")
                            put("used_time", ((System.currentTimeMillis() - startTime) / 1000).toString())
                        }
                        adListener?.onBackPressed(this@TatsuyaDialog)
                        dismiss()
                    } else {
                        ToastHelper.showToast(
                            requireContext(), getString(AdStyleIds.baseNetError)
                        )
                    }
                }
            }
        }
    }

    override fun setLayoutId(): Int {
        return AdLayoutIds2.adDialogTatsuya
    }
}
