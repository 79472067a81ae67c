package cn.ralneza.android.core.common.permission.manager.ui.dialog

import android.app.Activity
import android.app.AlertDialog

/**
 * The permission pages' question dialog: a title, a text and two buttons; the callback gets true
 * for the positive button and false for the negative one.
 */
class BaseDialog private constructor(private val dialog: AlertDialog) {

    data class DisplayContent(
        val title: String,
        val content: String,
        val negativeBtn: String,
        val positiveBtn: String
    )

    fun dismiss() {
        dialog.dismiss()
    }

    companion object {
        fun show(activity: Activity, content: DisplayContent, callback: (Boolean) -> Unit): BaseDialog {
            val dialog = AlertDialog.Builder(activity)
                .setTitle(content.title)
                .setMessage(content.content)
                .setCancelable(false)
                .setNegativeButton(content.negativeBtn) { _, _ -> callback(false) }
                .setPositiveButton(content.positiveBtn) { _, _ -> callback(true) }
                .create()
            dialog.show()
            return BaseDialog(dialog)
        }
    }
}
