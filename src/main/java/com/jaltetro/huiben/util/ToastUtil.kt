/*
 * Every entry point ends in showText. showText drops null or empty text and moves the display onto
 * the main thread. display cancels the previous toast held in current before showing the new one,
 * so toasts replace each other instead of queuing.
 */
package com.jaltetro.huiben.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.blankj.utilcode.util.Utils

/**
 * 提示（Toast）：任意线程可调用，在主线程显示；新提示替换仍在显示的旧提示，空文本不提示。
 */
object ToastUtil {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Read and written only in display, which always runs on the main thread.
     */
    private var current: Toast? = null

    @JvmStatic
    val instance: ToastUtil
        get() = this

    /** 单例持有者写法：ToastUtil.ToastUtilHolder.show(...) */
    object ToastUtilHolder {
        @JvmStatic
        fun show(@StringRes resId: Int) = ToastUtil.show(resId)

        @JvmStatic
        fun show(text: CharSequence?) = ToastUtil.show(text)
    }

    @JvmStatic
    fun show(text: CharSequence?) = showText(text, Toast.LENGTH_SHORT)

    /**
     * The string is resolved on the caller's thread; an empty resource string is then dropped like
     * empty text.
     */
    @JvmStatic
    fun show(@StringRes resId: Int) = showText(Utils.getApp().getString(resId), Toast.LENGTH_SHORT)

    @JvmStatic
    fun showToast(text: CharSequence?) = show(text)

    @JvmStatic
    fun showToast(@StringRes resId: Int) = show(resId)

    @JvmStatic
    fun showRes(@StringRes resId: Int) = show(resId)

    @JvmStatic
    fun showToastRes(@StringRes resId: Int) = show(resId)

    @JvmStatic
    fun showResToast(@StringRes resId: Int) = show(resId)

    @JvmStatic
    fun showShort(text: CharSequence?) = show(text)

    @JvmStatic
    fun showLong(text: CharSequence?) = showText(text, Toast.LENGTH_LONG)

    @JvmStatic
    @JvmOverloads
    fun showText(text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        if (text.isNullOrEmpty()) return
        // On the main thread the toast shows at once; from any other thread it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            display(text, duration)
        } else {
            mainHandler.post { display(text, duration) }
        }
    }

    private fun display(text: CharSequence, duration: Int) {
        current?.cancel()
        current = Toast.makeText(Utils.getApp(), text, duration).also { it.show() }
    }
}
