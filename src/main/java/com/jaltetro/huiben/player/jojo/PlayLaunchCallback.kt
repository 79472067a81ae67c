/*
 * Runs when the loading popup is dismissed. It opens the player activity with the player's
 * parameters, suppresses transition animations, then hides the popup after a delay.
 */
package com.jaltetro.huiben.player.jojo

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.player.AniBookPlayActivity
import com.jaltetro.huiben.player.util.BookLoadingPopupWindow

class PlayLaunchCallback(
    private val activity: FragmentActivity,
    private val player: JoJoPlayer
) : BookLoadingPopupWindow.DismissCallback {
    override fun onDismiss(pop: BookLoadingPopupWindow) {
        activity.apply {
            val context = this
            startActivity(
                Intent(context, AniBookPlayActivity::class.java).also {
                    // Reads playParams, so initBaseOption must already have run on this player.
                    it.putExtra("KEY_BOOK_INFO", player.playParams)
                    it.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                }
            )
            // Together with the no-animation flag, this keeps the switch to the player activity
            // free of transitions.
            overridePendingTransition(0, 0)
        }
        // 让加载弹窗停留一段时间再隐藏
        pop.dismissDelayed(600)
    }

}
