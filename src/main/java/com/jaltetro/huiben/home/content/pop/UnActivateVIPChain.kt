/*
 * Shows a message dialog asking the user to activate VIP, with analytics events for the dialog
 * view and each button. start takes the chain from ChainHelper, makes it the activity's
 * popListener and calls showPop. The dialog's handlers decide the next step: onCancel opens the
 * activation page, onTip records a "later" click and calls proceed after a one-second delay, and
 * onConfirm calls proceed at once. onFinish moves the popup sequence on to NewUserChain.
 */
package com.jaltetro.huiben.home.content.pop

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.common.DialogClickListener
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.service.jservice.bean.MsgDialogParams
import com.jaltetro.huiben.service.jservice.getDialogService
import com.jaltetro.huiben.service.jservice.getExtraService
import com.jaltetro.huiben.util.AnalyseUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 没有激活vip时的挽留弹窗
 * **/
class UnActivateVIPChain : PopStep {
    /**
     * Holds the dialog built by the dialog service; it stays null when getDialogService returns
     * null, and the safe call then skips show.
     */
    private var dialogFragment: BaseDialogFragment<*>? = null

    companion object {
        fun start(ac:HomeActivity){
            val chain = ChainHelper.instance.getChain(UnActivateVIPChain::class.java)
            ac.popListener = chain
            chain.showPop(ac)
        }

    }
    override fun onPrepare(ac: HomeActivity) {
        super.onPrepare(ac)
    }

    override fun onShow(ac: HomeActivity) {
        super.onShow(ac)
    }


    override fun onFinish(ac: HomeActivity) {
        super.onFinish(ac)
        // The base step runs first, then the sequence continues with the new-user popups.
        NewUserChain.start(ac)
    }

    fun proceed(ac: HomeActivity){
    }

    fun showPop(ac:HomeActivity){
        val msg = ac.resources.getString(R.string.home_activate_vip_dialog_content)
        val title = ac.resources.getString(R.string.home_activate_vip_dialog_title)
        val cancel = ac.resources.getString(R.string.home_activate_vip_dialog_cancel)
        val confirm = ac.resources.getString(R.string.home_activate_vip_dialog_ok)
        val cancelRes = R.drawable.home_icon_unactivate_close
        val listener = object : DialogClickListener {
            override fun onCancel(view: View, dialog: DialogFragment) {
                // Dismisses first, then logs the click and the activation screen view, then
                // navigates.
                dialog.dismiss()

                AnalyseUtil.instance.appClick {
                    put("\$screen_name", "激活提醒弹窗")
                    put("\$element_name", "激活权益")
                }
                AnalyseUtil.instance.appViewScreen {
                    put("\$screen_name", "激活权益")
                    put("\$referrer", "弹窗入口")
                }

                //跳转到激活页面
                getExtraService()?.openActivateVip(view.context)


            }

            override fun onExtra(view: View, dlg: DialogFragment) {
                super.onExtra(view, dlg)
            }

            override fun onConfirm(view: View, dialog: DialogFragment) {
                // Unlike onCancel and onTip, this handler does not dismiss the dialog itself.
                proceed(ac)
            }

            override fun onTip(view: View, dialog: DialogFragment) {
                AnalyseUtil.instance.appClick {
                    put("\$screen_name", "激活提醒弹窗")
                    put("\$element_name", "以后再说")
                }
                dialog.dismiss()

                // This runs in the activity's lifecycleScope, so it is cancelled if the activity
                // is destroyed. It waits 1*1000L = 1000 ms on Dispatchers.IO, then calls proceed
                // back on the scope's dispatcher.
                ac.lifecycleScope.launch {
                    withContext(Dispatchers.IO){
                        delay(1*1000L)
                    }
                    proceed(ac)
                }

            }
        }
        // The close button is enabled; the confirm text goes on the right button and the cancel
        // text on the left.
        val params = MsgDialogParams(
            title, msg, showCloseBtn = true,
            rightBtnText = confirm,leftBtnText = cancel,
            onBtnClickListener = listener
        )
        dialogFragment = getDialogService()?.createMsgDialog(params)
        dialogFragment?.show()

        // Logged after the show call even when no dialog was created, because this line does not
        // check dialogFragment.
        AnalyseUtil.instance.appViewScreen {
            put("\$screen_name", "激活提醒弹窗")
        }
    }
}
