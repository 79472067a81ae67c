/*
 * Base player that routes play through the optional play intercept and tracks whether the last
 * pause came from the lifecycle. As a result, automaticResume only restarts what automaticPause
 * paused. Subclasses supply the playback itself and the options.
 */
package com.jaltetro.lib.audio.control

import android.os.Bundle
import androidx.annotation.CallSuper
import com.jaltetro.lib.audio.Audio

abstract class AbsAudioPlayer : IAudioPlayer, IAutoAudioPlayer {

    /**
     * True only between automaticPause and the next explicit play, pause or resume.
     */
    private var mAutomaticPause = false

    protected abstract fun getAudioPlayerManager(): IAudioPlayerManager<*, *>
    protected abstract fun interiorPlay()
    internal abstract fun getAudioPlayOptions(): IPlayOptions
    internal abstract fun updateAudioPlayOptions(playOptions: IPlayOptions)

    @CallSuper
    override fun play() {
        mAutomaticPause = false
        // With no intercept installed, playback always proceeds; otherwise isPlayAble must return
        // true before onBeforePlay and interiorPlay run.
        if (Audio.getPlayerManager().getPlayIntercept() == null || Audio.getPlayerManager().getPlayIntercept()!!.isPlayAble(this)) {
            Audio.getPlayerManager().getPlayIntercept()?.onBeforePlay(this)
            interiorPlay()
        }
    }

    @CallSuper
    override fun pause() {
        mAutomaticPause = false
    }

    @CallSuper
    override fun resume() {
        mAutomaticPause = false
    }

    @CallSuper
    override fun stop() {
        // In this base class, stop only drops the player from its manager's map under its tag.
        getAudioPlayerManager().releasePlayerByTag(getTag())
    }

    @CallSuper
    override fun automaticPause() {
        pause()
        // Set after pause(), because pause() clears the flag.
        mAutomaticPause = true
    }

    @CallSuper
    override fun automaticResume() {
        if (mAutomaticPause) {
            resume()
        }
    }

    override fun getTag(): String {
        return getAudioPlayOptions().getInternalTag()
    }

    override fun getExtraData(): Bundle? {
        return getAudioPlayOptions().getInternalExtraData()
    }
}
