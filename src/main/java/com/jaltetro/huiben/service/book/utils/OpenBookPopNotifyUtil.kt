package com.jaltetro.huiben.service.book.utils

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.common.DialogClickListener
import com.jaltetro.huiben.common.MsgDialog
import com.jaltetro.huiben.service.R

/**
 * The two notices shown before a book is opened: the device is not on a network (Wi-Fi) and the
 * book would be downloaded over it (go on / cancel), and the storage is too full for the book.
 * Both are the app's message dialog, shown on the page the book is opened from.
 */
object OpenBookPopNotifyUtil {

    fun showNonWifiNotify(
        context: Context,
        title: String,
        storage: Long,
        showCancel: Boolean = true,
        onCancel: (() -> Unit)? = null,
        onConfirm: (() -> Unit)? = null,
    ) {
        val size = ConvertUtils.byte2FitMemorySize(storage, 1)
        val text = context.getString(R.string.player_hint_not_wifi, title, size)
        show(context, text, showCancel, object : DialogClickListener {
            override fun onTip(view: View, dialog: DialogFragment) {}

            override fun onConfirm(view: View, dialog: DialogFragment) {
                dialog.dismiss()
                onConfirm?.invoke()
            }

            override fun onCancel(view: View, dialog: DialogFragment) {
                dialog.dismiss()
                onCancel?.invoke()
            }
        })
    }

    fun showMemoryFullNotify(context: Context, bookBean: AniBookBean, message: String) {
        val need = ConvertUtils.byte2FitMemorySize(bookBean.resBean?.storage ?: 0L, 1)
        show(context, "$message ($need)", false, object : DialogClickListener {
            override fun onTip(view: View, dialog: DialogFragment) {}

            override fun onConfirm(view: View, dialog: DialogFragment) {
                dialog.dismiss()
            }
        })
    }

    private fun show(context: Context, text: String, showCancel: Boolean, listener: DialogClickListener) {
        val activity = (context as? FragmentActivity) ?: (ActivityUtils.getTopActivity() as? FragmentActivity) ?: return
        val dialog = MsgDialog()
        dialog.arguments = Bundle().apply {
            putString("contentText", text)
            putBoolean("showLeftBtn", showCancel)
        }
        dialog.setClickListener(listener)
        dialog.show(activity.supportFragmentManager, "open_book_notify")
    }

}
