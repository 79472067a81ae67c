/*
 * Guards another adapt strategy: it does nothing while the global config is disabled, and
 * otherwise brackets the wrapped applyAdapt with the listener's onAdaptBefore and onAdaptAfter; a
 * null strategy or listener is skipped.
 */
package com.jaltetro.lib.widgets.globalclick

import android.view.Window

import com.jaltetro.lib.widgets.globalclick.internal.ClickAdaptStrategy

class WrapperClickAdaptStrategy(private val mClickAdaptStrategy: ClickAdaptStrategy?) :
    ClickAdaptStrategy {
    override fun applyAdapt(window: Window) {

        if (!GlobalClickConfig.getInstance().enable) return

        val onAdaptListener = GlobalClickConfig.getInstance().onAdaptListener

        onAdaptListener?.onAdaptBefore(window)

        mClickAdaptStrategy?.applyAdapt(window)

        onAdaptListener?.onAdaptAfter(window)
    }

}
