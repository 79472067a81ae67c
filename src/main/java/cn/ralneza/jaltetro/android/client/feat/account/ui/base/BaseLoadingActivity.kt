/*
 * Adds a loading dialog and an optional error view to BaseActivity. initView finds the error view
 * by the provider's id, hides it, sends its taps to onLoadErrorClick and opens the loading dialog.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.base

import android.os.Bundle
import android.view.View

import androidx.annotation.CallSuper

import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

abstract class BaseLoadingActivity<UI : UIProvider> : BaseActivity<UI>() {

    var errorView: View? = null
    var loading: CommonLoadingDialog? = null

    /**
     * It also runs again after an orientation change, which reopens the loading dialog.
     */
    @CallSuper
    override fun initView(savedInstanceState: Bundle?) {
        uiProvider.getErrorId()?.let {
            errorView = findViewById(it)
        }

        errorView?.visibility = View.GONE

        errorView?.setOnSingleClickListener {
            onLoadErrorClick()
        }

        showLoading()
    }

    open fun onLoadErrorClick() {}

    fun showLoading() {
        // Dismisses any dialog it is still holding first, so it tracks only one dialog at a time.
        loading?.dismiss()
        loading = CommonLoadingDialog.showLoadingDialog(supportFragmentManager)
    }

    fun disMissLoading() {
        loading?.dismiss()
        loading = null
    }

    fun showLoadError() {
        errorView?.visibility = View.VISIBLE
    }

    fun disMissLoadError() {
        errorView?.visibility = View.GONE
    }


}
