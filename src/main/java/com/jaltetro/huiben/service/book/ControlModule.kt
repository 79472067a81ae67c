/*
 * Holds the auto-page-turn state and a requested pending value. When resumeAutoPlay is called, the
 * pending value is applied through the controller, and a centered toast tells the user the result.
 */
package com.jaltetro.huiben.service.book

import android.graphics.Color
import android.view.Gravity
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.service.DialogType
import com.jaltetro.huiben.service.ServiceStrings

class ControlModule : BaseModule() {
    /**
     * When this is null, resumeAutoPlay changes nothing in the controller, but it still shows the
     * toast.
     */
    var controlHelper: ControlHelper? = null

    /**
     * A null value means no change was requested, so resumeAutoPlay returns at once.
     */
    private var pendingAutoPlay: Boolean? = null
    private var autoPlayEnabled: Boolean = false

    /**
     * This mirrors autoPlayEnabled only; resumeAutoPlay reads it but never updates it.
     */
    var isAutoPlay: Boolean
        get() = autoPlayEnabled
        set(value) {
            autoPlayEnabled = value
        }

    fun setPendingAutoPlay(value: Boolean?) {
        pendingAutoPlay = value
    }

    /**
     * For example, with pending=true, enabled=false and resumeState=true, autoPlay starts, the
     * "open" toast shows, and the helper's pending flag is cleared. If pending equals enabled,
     * nothing happens. The pending value itself is not reset.
     */
    fun resumeAutoPlay(resumeState: Boolean) {
        val pending = pendingAutoPlay ?: return
        if (resumeState && autoPlayEnabled != pending) {
            if (pending) {
                controlHelper?.controller?.autoPlay()
                showAutoPlayToast(true)
            } else {
                controlHelper?.controller?.stopAutoPlay()
                showAutoPlayToast(false)
            }
            controlHelper?.setPending(false)
        }
    }

    private fun showAutoPlayToast(enabled: Boolean) {
        val message = if (enabled) {
            Utils.getApp().getString(ServiceStrings.service_open_auto_flip_page)
        } else {
            Utils.getApp().getString(ServiceStrings.service_close_auto_flip_page)
        }
        showToast(message)
    }

    fun showToast(text: String) {
        ToastUtils.make()
            .setBgResource(DialogType.service_toast_bg)
            .setGravity(Gravity.CENTER, 0, 0)
            .setTextSize(16)
            .setTextColor(Color.WHITE)
            .show(text)
    }
}
