/*
 * Shows toasts with a custom centered layout and keeps each shown toast in one shared list so they
 * can all be cancelled together. Both makeText overloads build the toast from the application
 * context, put the text into the inflated layout's text view, center it, record it, show it and
 * return it. A null context shows nothing and returns null.
 */
package com.jaltetro.lib.parentverify.toast

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.jaltetro.lib.parentverify.R

object VerifyCenterToast {

    /**
     * Grows with every toast shown and is emptied only by cancelAllToast.
     */
    private val toastList = ArrayList<Toast>()

    /**
     * Cancels every recorded toast, then clears the list so the same toasts are not cancelled
     * again.
     */
    fun cancelAllToast() {
        toastList.forEach {
            it.cancel()
        }
        toastList.clear()
    }

    fun makeText(context: Context?, contentId: Int, mDuration: Int): Toast? {
        if (context != null) {
            val toast = Toast.makeText(
                context.applicationContext,
                context.resources.getString(contentId),
                mDuration
            )
            val view = LayoutInflater.from(context.applicationContext).inflate(R.layout.parent_common_toast_layout, null)
            view.findViewById<TextView>(R.id.jojo_toast_text).text = context.resources.getString(contentId)
            toast.view = view
            // 设置显示Toast的位置
            toast.setGravity(Gravity.CENTER, 0, 0)
            toastList.add(toast)
            // 显示Toast
            toast.show()

            return toast
        }
        return null
    }

    fun makeText(context: Context?, content: String, mDuration: Int): Toast? {
        if (context != null) {
            val toast = Toast.makeText(
                context.applicationContext,
                content,
                mDuration
            )
            val view = LayoutInflater.from(context.applicationContext).inflate(R.layout.parent_common_toast_layout, null)
            view.findViewById<TextView>(R.id.jojo_toast_text).text = content
            toast.view = view
            // 设置显示Toast的位置
            toast.setGravity(Gravity.CENTER, 0, 0)
            toastList.add(toast)
            // 显示Toast
            toast.show()

            return toast
        }
        return null
    }

}
