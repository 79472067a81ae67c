/*
 * Handles the player's share button. A click runs share() and then reportClick(). share() shows a
 * toast and stops if the share service reports no support; otherwise it opens the refer dialog
 * from BookDialogProvider.
 */
package com.jaltetro.huiben.service.book.action

import android.view.View
import android.widget.ImageView
import com.jaltetro.huiben.service.ServiceStrings
import com.jaltetro.huiben.service.book.BookDialogProvider
import com.jaltetro.huiben.service.jservice.ShareServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.util.setOnSingleClickListener

class ShareWidgetAction(private val targetImageView: ImageView) : WidgetAction {

    override fun getView(): View = targetImageView

    private fun reportClick() {
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "播放页")
            put("\$element_name", "分享")
        }
    }

    private fun share() {
        if (!ShareServiceProvider.getShareService().isShareSupported()) {
            ToastUtil.ToastUtilHolder.show(ServiceStrings.shareUnavailable)
            return
        }

        // If the factory is null, nothing is shown and no toast appears.
        BookDialogProvider.getFactory()?.createReferDialog("播放页")?.show()
    }

    fun active() {
        targetImageView.setOnSingleClickListener {
            share()
            // Runs even when sharing is unsupported, so every click is tracked.
            reportClick()
        }
    }

}
