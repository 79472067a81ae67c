/*
 * Shows a full-screen, focusable download-progress popup whose root view grows in with a circular
 * reveal once it is attached to a window. The constructor inflates the layout, wires the views,
 * then registers a one-time attach listener. After that, callers push percentages through
 * setProgress and close the popup either at once or through dismiss(delayTime).
 */
package com.jaltetro.huiben.service.book.flow.sherlock.download

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.widget.PopupWindowCompat
import com.bumptech.glide.Glide
import com.jaltetro.huiben.player.util.isContextAlive
import com.jaltetro.huiben.service.DrawableIds
import com.jaltetro.huiben.service.ImageIds
import com.jaltetro.huiben.service.LayoutIds
import com.jaltetro.huiben.service.ServiceViewIds
import com.jaltetro.huiben.util.onSingleClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger

/**
 * @param context 上下文
 */
class SherlockDownLoadingPopupWindow(context: Context) : PopupWindow(context) {

    /**
     * Looked up once in initViews; if the layout lacks these ids they stay null and setProgress
     * skips them.
     */
    private var seekBar: AppCompatSeekBar? = null
    private var progressText: TextView? = null

    /**
     * Root view that the circular reveal animates; it is looked up before setupRevealOnAttach
     * registers its listener.
     */
    private var revealView: View? = null

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Keeps the popup inside the screen bounds. Older releases reach the same setting by
            // reflection below, and a failure there is only logged, so the popup is still built.
            setIsClippedToScreen(true)
        } else {
            try {
                PopupWindow::class.java.getMethod(
                    "setClipToScreenEnabled", Boolean::class.java
                ).invoke(this, true)
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
        // A dead context is only logged; construction carries on.
        if (!context.isContextAlive()) {
            Logger.warn("activity已经被销毁了, ac = ${context.javaClass.name}")
        }
        contentView = LayoutInflater.from(context)
            .inflate(LayoutIds.sherlockDownloadingPopup, null)
        val colorDrawable = ColorDrawable(Color.parseColor("#B3000000"))
        setBackgroundDrawable(colorDrawable)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        // Shows the popup as an application panel window on top of its anchor's window.
        PopupWindowCompat.setWindowLayoutType(this, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
        revealView = contentView.findViewById(ServiceViewIds.rootView)
        initViews()
        setupRevealOnAttach()
    }

    @SuppressLint("ClickableViewAccessibility") private fun initViews() {
        seekBar = contentView.findViewById(ServiceViewIds.seekBar)
        // The seek bar only shows progress and must not react to touches
        seekBar?.setOnTouchListener { v, event ->
            true
        }

        contentView.findViewById<View>(ServiceViewIds.vClose).onSingleClick {
            dismiss()
        }

        val imageView = contentView.findViewById<AppCompatImageView>(ServiceViewIds.imageTop)
        // Each image view is optional, and Glide loads its image only when the view exists.
        if (imageView != null) {
            Glide.with(contentView).load(DrawableIds.downloadingTopImage).into(imageView)
        }
        val bottomImage = contentView.findViewById<AppCompatImageView>(ServiceViewIds.imageBottom)
        if (bottomImage != null) {
            Glide.with(contentView).load(ImageIds.downloadingBottomImage).into(bottomImage)
        }
        progressText = contentView.findViewById(ServiceViewIds.tvProgress)
        // Stays at 0% until the first setProgress call.
        progressText?.text = "0%"
    }

    private fun setupRevealOnAttach() {
        var anim: Animator? = null
        revealView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                startRevealAfterAttach(v)
                // Removed after the first attach, so the reveal plays only once.
                revealView?.removeOnAttachStateChangeListener(this)
            }

            override fun onViewDetachedFromWindow(v: View) {
                Logger.debug("cancel anim")
                anim?.cancel()
            }

            private fun startRevealAfterAttach(view: View) {
                // Posted so the size is read after layout instead of at attach time.
                view.post(postRevealAnim(view))
            }

            private fun postRevealAnim(view: View): Runnable =
                Runnable {
                    try {
                        val viewWidth = view.width
                        val viewHeight = view.height
                        Logger.debug("showExpendAnim, w = $viewWidth, h = $viewHeight")
                        // The circle is centred on the view and grows from radius 0 to the view's
                        // width. For a 1080×1920 view the centre is (540, 960) and the final
                        // radius is 1080.
                        anim = ViewAnimationUtils.createCircularReveal(
                            view,
                            viewWidth / 2,
                            viewHeight / 2,
                            0f,
                            viewWidth.toFloat()
                        ).apply {
                            duration = 400
                            interpolator = AccelerateDecelerateInterpolator()
                            // The view can be detached between post and run, so the animator is
                            // started only while it is still attached.
                            if (view.isAttachedToWindow) {
                                start()
                            }
                        }
                    } catch (t: Throwable) {
                        // Any failure while building or starting the reveal closes the popup.
                        Logger.warn(Result.failure<Unit>(t).toString())
                        dismiss()
                    }
                }
        })
    }

    /**
     * Waits delayTime milliseconds on a background dispatcher, then calls PopupWindow's own
     * dismiss on the main thread. Each call launches in a new MainScope.
     */
    fun dismiss(delayTime: Long) {
        MainScope().launch(Dispatchers.IO) {
            delay(delayTime)
            withContext(Dispatchers.Main) {
                super.dismiss()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setProgress(progress: Int) {
        // Clamps the value, so 130 shows 100% and -5 shows 0%; the text and the seek bar always
        // show the same number.
        val p = progress.coerceIn(0, 100)
        progressText?.text = "$p%"
        seekBar?.progress = p
    }

    companion object
}
