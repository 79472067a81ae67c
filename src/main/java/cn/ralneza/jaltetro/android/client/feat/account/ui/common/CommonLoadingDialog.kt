/*
 * Shows a loading dialog with a tip text that the user cannot cancel. The companion helper puts
 * the tip into the fragment arguments and shows the dialog. onCreate then sets the style and takes
 * the layout provider from AccountManager. onCreateView inflates the provider's layout, and
 * onViewCreated reads the tip back into the provider's title view. uiProvider must be assigned in
 * onCreate before onCreateView uses it.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common.LoadingProvider

class CommonLoadingDialog : DialogFragment() {

    companion object {

        private const val TAG = "CommonLoadingDialog"

        // 显示Loading
        fun showLoadingDialog(manager: FragmentManager, tip: CharSequence = "加载中"): CommonLoadingDialog {
            // The tip goes through arguments so it survives fragment recreation. The dialog is
            // returned so the caller can dismiss it later.
            val dialog = CommonLoadingDialog()

            val bundle: Bundle = Bundle()
            bundle.putCharSequence("tip", tip)
            dialog.arguments = bundle
            dialog.show(manager, "Account:Dialog:Loading")

            return dialog
        }

    }

    private lateinit var tip: CharSequence
    private lateinit var tvTip: TextView

    private lateinit var uiProvider: LoadingProvider

    private fun handleEx(ex: Exception) {
        ex.printStackTrace()
    }

    override fun dismiss() {
        // Any exception from the base dismiss is printed and swallowed, so callers need no guard
        // of their own.
        try {
            super.dismiss()
        } catch (e: Exception) {
            handleEx(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置风格和主题
        setStyle(STYLE_NO_TITLE, R.style.Theme_AccountSDK_Dialog_Translucent)

        uiProvider = AccountManager.me.accountUiConfig.loadingProvider

        // Back presses and outside taps do not close it; only dismiss() does.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(uiProvider.getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to the same default tip if the key is absent.
        tip = requireArguments().getCharSequence("tip", "加载中")
        tvTip = view.findViewById(uiProvider.titleTextViewId)
        tvTip.text = tip
    }

}
