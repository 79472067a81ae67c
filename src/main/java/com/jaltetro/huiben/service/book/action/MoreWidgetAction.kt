/*
 * Wires the player's more/settings button, its hint popup and a red point view. A click marks the
 * read-point flag in storage, hides the point, opens the player dialog and tracks the click.
 * showHintIfNeeded posts a popup anchored to the button. Dismissing the popup runs the caller's
 * callback and then showPointIfNeeded, which reads two storage flags to decide on the point. So
 * the point can appear only after the control flag is set, and it stays hidden once the button has
 * been clicked.
 */
package com.jaltetro.huiben.service.book.action

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.player.PlayerParamsBean
import com.jaltetro.huiben.service.book.BookDialogProvider
import com.jaltetro.huiben.service.book.ControlHelper
import com.jaltetro.huiben.service.book.ControlHintPopupWindow
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.setOnSingleClickListener

class MoreWidgetAction(
    private val targetImageView: ImageView,
    private val pointView: View,
    private val playBean: PlayerParamsBean,
    private val controlHelp: ControlHelper
) : WidgetAction {
    /**
     * Keeps the latest popup so dismissHintPopup can close it; a new hint replaces the reference.
     */
    private var hintPopup: ControlHintPopupWindow? = null

    override fun getView(): View = targetImageView

    private fun reportClick() {
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "播放页")
            put("\$element_name", "阅读设置")
        }
    }

    private fun showHintPopup(onFinish: (() -> Unit)?) {
        hintPopup = ControlHintPopupWindow(targetImageView.context).apply {
            setOnDismissListener {
                onHintDismissed(onFinish)
            }

            // The popup is shifted left by a fixed width plus the button width, and up by half the
            // button width. For example, if dimenIntToPx(180) gives 360 and the width is 48, the
            // offsets are -408 and -24.
            if (!DeviceUtils2.isTablet()) {
                showAsDropDown(
                    targetImageView,
                    -DensityUtils.dimenIntToPx(180) - targetImageView.width,
                    -targetImageView.width / 2, Gravity.END
                )
            } else {
                showAsDropDown(
                    targetImageView,
                    -DensityUtils.dimenIntToPx(217) - targetImageView.width,
                    -targetImageView.width / 2, Gravity.END
                )
            }
        }
    }

    private fun onHintDismissed(onFinish: (() -> Unit)?) {
        onFinish?.invoke()
        showPointIfNeeded()
    }

    fun active() {
        targetImageView.setOnSingleClickListener {
            AniBookUserStorage.putBoolean("IS_ALREADY_SHOW_CONTROL_READ_POINT", true)
            pointView.visibility = View.GONE

            // If the factory is null, no dialog opens, but the point is still hidden and the click
            // is still tracked.
            BookDialogProvider.getFactory()?.createPlayerDialog(
                playBean,
                controlHelp
            )?.show()

            reportClick()
        }
    }

    fun showPointIfNeeded() {
        val isShowed = AniBookUserStorage.getBoolean("IS_ALREADY_SHOW_CONTROL", false)
        val isShowedReadPoint =
            AniBookUserStorage.getBoolean("IS_ALREADY_SHOW_CONTROL_READ_POINT", false)

        // The point is shown only when the control flag is true and the read-point flag is false;
        // any other combination leaves it unchanged.
        if (isShowed && !isShowedReadPoint) {
            pointView.visibility = View.VISIBLE
        }
    }

    fun dismissHintPopup() {
        if (hintPopup?.isShowing == true) {
            hintPopup?.dismiss()
        }
    }

    fun showHintIfNeeded(
        isShowed: Boolean,
        onFinish: (() -> Unit)?
    ) {
        // The caller decides; this method never reads storage itself.
        if (isShowed) {
            return
        }

        // Posting defers the popup to a later main-thread message, so targetImageView.width is
        // read then, not at call time.
        targetImageView.post {
            showHintPopup(onFinish)
        }
    }
}
