/*
 * Launches the picture-book player from a host activity. Callers set the play parameters through
 * initBaseOption and may set the Cocos paths, which fill the option object attached to those
 * parameters. play then records the parameters and shows a loading popup. Dismissing that popup
 * starts the player activity.
 */
package com.jaltetro.huiben.player.jojo

import android.view.Gravity
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.player.AniBookPlayer
import com.jaltetro.huiben.player.IPlayer
import com.jaltetro.huiben.player.PlayerParamsBean
import com.jaltetro.huiben.player.util.BookLoadingPopupWindow
import com.jaltetro.huiben.player.util.isActivityAlive
import logging.Logger2

@Keep
class JoJoPlayer : IPlayer {
    /**
     * One instance per player; the chained setters fill it and initBaseOption attaches it to the
     * parameters.
     */
    private val delegateOption = JoJoDelegateOption()
    /**
     * Must be assigned by initBaseOption before play runs, or access throws.
     */
    lateinit var playParams: PlayerParamsBean
    override fun initBaseOption(option: PlayerParamsBean) {
        playParams = option
        playParams.delegateOption = delegateOption
    }

    override fun play(context: FragmentActivity) {
        super.play(context)
        // Runs before the path check, so the host activity is recorded even when play stops early.
        AniBookPlayer.savePreActivity(context)
        val bookPath = playParams.bookPath
        // A null or blank path is logged and play returns before the parameters are stored or the
        // popup appears.
        if (bookPath.isNullOrBlank()) {
            Logger2.log("请设置绘本解压后的本地文件夹路径")
            return
        }
        AniBookPlayer.setCurPlayParams(playParams)
        // The popup's dismiss callback starts the player activity, so nothing launches unless the
        // popup is shown.
        BookLoadingPopupWindow(context).also {
            it.setCallback(PlayLaunchCallback(context, this))
            if (context.isActivityAlive()) {
                // Anchored to the activity's content view at the top-left corner with no offset.
                it.showAtLocation(context.findViewById<android.view.View>(android.R.id.content), Gravity.NO_GRAVITY, 0, 0)
            } else {
                Logger2.log("activity 已经销毁，不启动jojo绘本")
            }
        }
    }

    /**
     * Returns this so path setters can be chained before play.
     */
    fun setCocos2dxWritablePath(ccWritablePath: String): JoJoPlayer {
        delegateOption.ccWritablePath = ccWritablePath
        return this
    }

    fun setCocos2dxRootSearchPath(ccRootSearchPath: String): JoJoPlayer {
        delegateOption.ccRootSearchPath = ccRootSearchPath
        return this
    }

    /**
     * Does nothing for this player.
     */
    override fun restart() {

    }
}
