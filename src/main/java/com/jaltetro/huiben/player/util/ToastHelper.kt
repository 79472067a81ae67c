/*
 * Shows short, centred toasts through one shared Toast whose custom view holds a TextView for the
 * message. The overloads resolve a string, either given directly or looked up from a resource id.
 * show drops null or empty text before showToast sets the text and displays it. The shared
 * instance is built lazily under a lock, and the caller's context is used only to reach the
 * application context.
 */
package com.jaltetro.huiben.player.util

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.blankj.utilcode.util.Utils
import resources.LayoutRes2
import resources.WidgetLayoutIds

object ToastHelper {
    private lateinit var toastIns: Toast

    @Synchronized
    private fun ensureToast(context: Context) {
        // The Toast is created once, with the application context, and reused for every later
        // message.
        if (!::toastIns.isInitialized) {
            val inflater = LayoutInflater.from(context.applicationContext)
            val toastView = inflater.inflate(LayoutRes2.toastLayout, null)

            toastIns = Toast(context.applicationContext).apply {
                setGravity(Gravity.CENTER, 0, 0)
                view = toastView
            }
        }
    }

    fun showToast(context: Context, message: String) {
        ensureToast(context)

        (toastIns.view as FrameLayout).findViewById<TextView>(WidgetLayoutIds.toastMessage).text = message

        toastIns.apply {
            duration = Toast.LENGTH_SHORT
            show()
        }
    }

    fun show(context: Context, message: String?) {
        if (!message.isNullOrEmpty()) showToast(context, message)
    }

    /** 用应用的Context提示 */
    fun show(message: String?) = show(Utils.getApp(), message)

    fun show(@StringRes resId: Int) = show(Utils.getApp().getString(resId))

    fun showRes(context: Context, @StringRes resId: Int) = show(context, context.getString(resId))

    fun showToast(@StringRes resId: Int) = show(resId)
}
