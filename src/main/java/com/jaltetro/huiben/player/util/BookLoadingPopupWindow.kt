/*
 * A full-screen, focusable popup with a translucent black background that runs circular reveals on
 * its anim_target view. Construction registers an AttachStateListener on anim_target, which posts
 * showExpandAnim once the view attaches. The end of that expand reveal fires the DismissCallback,
 * and setLoadingListener feeds LoadingPopupListener through that same callback. The expand
 * animator sits in a shared Ref holder so the detach path can cancel it. showCollapseAnim shrinks
 * the reveal and then closes the popup, while dismissDelayed closes it after a delay with no
 * animation.
 */
package com.jaltetro.huiben.player.util

import android.animation.Animator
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
import androidx.core.widget.PopupWindowCompat
import com.jaltetro.huiben.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2

class BookLoadingPopupWindow(
        context: Context,
        private val isElla:Boolean = false
) : PopupWindow(context), View.OnClickListener {

    /**
     * Both the expand and the collapse reveal use this duration.
     */
    private val animDuration = 400L
    /**
     * This stays null when the context was not alive at construction, so the collapse and
     * attach-listener paths then do nothing.
     */
    private var animTarget:View? = null
    /**
     * There is only one slot, so setCallback and setLoadingListener each replace whatever was set
     * before.
     */
    private var callback : DismissCallback? = null

    /**
     * Runs only once: it posts the expand reveal on the first attach and then unregisters itself.
     * On detach it cancels whatever animator the shared holder has at that moment.
     */
    class AttachStateListener(private val view: View, private val window: BookLoadingPopupWindow,private val anim:Ref.ObjectRef<Animator>): View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            postExpandAnim(window, anim, v)
            view.removeOnAttachStateChangeListener(this)
        }

        override fun onViewDetachedFromWindow(v: View) {
            Logger2.info("cancel anim")
            anim.element?.cancel()
        }
    }
    init {
        // Below Q the clipping setter is called by reflection. If that fails, the stack trace is
        // printed and construction goes on with the default clipping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setIsClippedToScreen(true)
        } else {
            try {
                val method = PopupWindow::class.java.getMethod(
                        "setClipToScreenEnabled",
                        Boolean::class.javaPrimitiveType
                )
                method.invoke(this, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // If isContextAlive returns false, the error is only logged: no content view is set, and
        // animTarget stays null.
        if(!context.isContextAlive()){
            Logger2.error("activity已经被销毁了, ac = ${context.javaClass.name}")
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.popup_book_loading, null)
            setBackgroundDrawable(ColorDrawable(Color.parseColor("#B3000000")))
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            isFocusable = true
            PopupWindowCompat.setWindowLayoutType(this,WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
            animTarget = contentView.findViewById(R.id.anim_target)
            // RevealView draws its GIF and loading text only when isElla is true.
            contentView.findViewById<RevealView>(R.id.reveal_view).needShowGif = isElla
            addAttachListener()
        }
    }

    /**
     * The radius shrinks from the full width to 0 about the centre, so at w = 1080 it goes from
     * 1080 to 0 over 400 ms. When the animation ends, PopupWindow's own dismiss runs, and callback
     * is not called.
     */
    private fun showCollapseAnim(){
        animTarget?.let {
            val w = it.width
            val h = it.height


            Logger2.info("showCollapseAnim, w = $w, h = $h")

            val anim = ViewAnimationUtils.createCircularReveal(it, w/2, h/2, w.toFloat(), 0f)
            anim.duration = animDuration
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    super@BookLoadingPopupWindow.dismiss()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
            anim.start()
        }
    }

    /**
     * A new holder and listener are created on each call. A View reports only attach transitions
     * that happen after registration, so if animTarget is already attached, the expand waits for
     * the next attach.
     */
    private fun addAttachListener(){
        val anim = Ref.ObjectRef<Animator>()
        animTarget?.addOnAttachStateChangeListener(AttachStateListener(animTarget!!, this, anim))
    }

    /**
     * The delay runs in a fresh MainScope on the IO dispatcher and then switches to Main to close
     * the window. No collapse reveal plays and callback is not called.
     */
    fun dismissDelayed(delayTime:Long){
        MainScope().launch(Dispatchers.IO){
            delay(delayTime)
            withContext(Dispatchers.Main) {
                super.dismiss()
            }
        }
    }

    fun setCallback(callback: DismissCallback){
        this.callback = callback
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.expand_anim ->{
                addAttachListener()
            }
            R.id.collapse_anim->{
                showCollapseAnim()
            }
        }
    }

    /**
     * This is invoked when the expand reveal ends in showExpandAnim, not from any dismiss path.
     */
    interface DismissCallback{
        fun onDismiss(pop: BookLoadingPopupWindow)
    }

    /** Told when the opening animation has ended (the same moment as [DismissCallback]). */
    interface LoadingPopupListener {
        fun onAnimationEnd(pop: BookLoadingPopupWindow)
    }

    /**
     * The listener is wrapped as the single DismissCallback, which drops any callback set earlier.
     */
    fun setLoadingListener(listener: LoadingPopupListener) {
        setCallback(object : DismissCallback {
            override fun onDismiss(pop: BookLoadingPopupWindow) = listener.onAnimationEnd(pop)
        })
    }

    companion object{
        /**
         * Posting runs the reveal after the attach callback returns. The end radius is read from
         * the view width at that point, so a width of 0 gives a reveal that never grows.
         */
        private fun postExpandAnim(window: BookLoadingPopupWindow, anim:Ref.ObjectRef<Animator>, view: View){
            view.post { showExpandAnim(window, view, anim) }
        }

        private fun showExpandAnim(
            window: BookLoadingPopupWindow,
            target: View,
            anim: Ref.ObjectRef<Animator>
        ) {
            // If creating or starting the animator throws, the Result is logged and the popup is
            // dismissed instead of the exception propagating.
            val result = runCatching {
                target.let {
                    val w = it.width
                    val h = it.height

                    Logger2.info("showExpendAnim, w = $w, h = $h")

                    // The animator goes into the shared holder so the detach listener can cancel
                    // it. For example, with w = 720 and h = 1280 the circle is centred at (360,
                    // 640) and grows from 0 to 720.
                    anim.element = ViewAnimationUtils.createCircularReveal(it, w/2, h/2, 0f, w.toFloat())
                    anim.element?.let {
                        it.duration = window.animDuration
                        it.interpolator = AccelerateDecelerateInterpolator()
                        it.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator) {

                            }

                            override fun onAnimationEnd(animation: Animator) {
                                window.callback?.onDismiss(window)
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationStart(animation: Animator) {
                            }

                        })
                        // A circular reveal cannot start on a detached view. When the view is
                        // detached, the animator stays in the holder unstarted, and
                        // DismissCallback does not fire.
                        if(target.isAttachedToWindow){
                            it.start()

                        }
                    }
                }
            }
            result.onFailure {
                Logger2.error(result.toString())
                window.dismiss()
            }
        }
    }
}
