/*
 * Shows a two-button dialog for an AccountManagerItem. If a custom IAccountManagerDialog has been
 * assigned to accountManagerDialog, showDialog hands the work to it. Otherwise it builds an
 * AlertDialog from dialog_common, filling the title, message and button texts from item.dialog.
 * Each button dismisses the dialog before notifying the BtnClickListener: the left button calls
 * onLeftBtnClick, which does nothing by default, and the right button calls onDialogBtnClick.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AccountManagerItem
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.ActivityLifeCycleListener

object AccountManagerDialog {
    /**
     * When set, replaces the built-in dialog for every showDialog call.
     */
    var accountManagerDialog: IAccountManagerDialog? = null

    fun interface IAccountManagerDialog {
        fun showDialog(
            activity: AppCompatActivity,
            item: AccountManagerItem,
            btnClickListener: BtnClickListener?
        )
    }

    interface BtnClickListener {
        fun onDialogBtnClick(item: AccountManagerItem)
        fun onLeftBtnClick(item: AccountManagerItem) {}
    }

    fun showDialog(
        activity: AppCompatActivity,
        item: AccountManagerItem,
        btnClickListener: BtnClickListener?
    ) {
        // The run block executes only when accountManagerDialog is null, since a present
        // delegate's showDialog returns Unit, which is not null.
        accountManagerDialog?.showDialog(activity, item, btnClickListener) ?: run {
            // Declared before the click listeners so they can dismiss the dialog assigned below;
            // it stays null until show() returns.
            var alertDialog: AlertDialog? = null
            // The theme is set on the top tracked activity, which may not be the activity the
            // dialog is built with.
            ActivityLifeCycleListener.topActivity?.setTheme(
                AccountManager.me.accountUiConfig.style
            )
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_common, null, false)
            view.findViewById<TextView>(R.id.tv_title).apply {
                text = item.dialog?.title
            }
            view.findViewById<TextView>(R.id.tv_message).apply {
                text = item.dialog?.content
            }
            val tvButton = view.findViewById<TextView>(R.id.tv_button)
            val linearTwoBtn = view.findViewById<LinearLayout>(R.id.linearTwoBtn)
            // Only the two-button row is used; the single button is hidden.
            tvButton.visibility = View.GONE
            linearTwoBtn.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_button1).apply {
                // A missing left text becomes empty, while a missing right text is passed on as
                // null.
                text = item.dialog?.leftBtnText ?: ""
                setOnSingleClickListener {
                    alertDialog?.dismiss()
                    btnClickListener?.onLeftBtnClick(item)
                }
            }
            view.findViewById<TextView>(R.id.tv_button2).apply {
                text = item.dialog?.rightBtnText
                setOnSingleClickListener {
                    alertDialog?.dismiss()
                    btnClickListener?.onDialogBtnClick(item)
                }
            }
            alertDialog =
                object : AlertDialog.Builder(activity) {
                    override fun show(): AlertDialog {
                        // The content view is set after super.show() so it replaces the dialog's
                        // default content, on a window whose background is made transparent.
                        val alertDialog = super.show()
                        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        alertDialog.setContentView(view)
                        val params = alertDialog.window?.attributes
                        alertDialog.window?.attributes = params
                        return alertDialog
                    }
                }.show()
        }
    }
}
