/*
 * Plays one sound through the manager's shared SoundPool. interiorPlay unloads any earlier sample,
 * registers a load listener and starts an asynchronous load, keeping the returned sample id. Audio
 * only starts once the pool reports that sample as loaded. An optional time limit runs as a
 * coroutine in a main scope and calls onComplete on each listener once the remaining time has
 * passed, with elapsed time carried across pause and resume. stop clears listeners, unloads the
 * sample and cancels the scope, so no timer fires after it.
 */
package com.jaltetro.lib.audio.sound

import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import com.blankj.utilcode.util.Utils
import com.jaltetro.lib.audio.Audio
import com.jaltetro.lib.audio.control.AbsAudioPlayer
import com.jaltetro.lib.audio.control.AudioType
import com.jaltetro.lib.audio.control.IAudioPlayerManager
import com.jaltetro.lib.audio.control.IPlayOptions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger

class SoundPlayer constructor(
    private var audioPlayOptions: SoundPlayOptions,
    private val audioPlayerManager: SoundPlayerManager
) : AbsAudioPlayer(),
    ISoundPlayer {
    companion object {
        //资源无效
        const val INVALID_SOUND_ID = -1
    }

    /**
     * Wall-clock start of the current timer run; playTimeCancel adds the time since then to
     * mPlayingTime.
     */
    private var mStartPlayTime = 0L
    private var mScope = MainScope()
    /**
     * Sample id from SoundPool.load; INVALID_SOUND_ID means nothing is loaded, and most controls
     * then only log.
     */
    private var mSoundId = INVALID_SOUND_ID
    private val mEventListeners = mutableListOf<ISoundPlayerEventListener>()
    /**
     * Time already counted toward soundTimeMillis, e.g. limit 3000 and a pause after 1200 leaves
     * 1800 to wait on resume.
     */
    private var mPlayingTime = 0L
    private var mPlayTimeJob: Job? = null
    private var mRepeatCount = 0
    /**
     * Stream id returned by soundPool.play and used by pause and resume; it stays 0 until a load
     * completes.
     */
    private var mStreamId = 0

    private fun checkVisible(success: () -> Unit) {
        if (mSoundId != INVALID_SOUND_ID) {
            success.invoke()
            return
        }
        Logger.i("soundPool not load,you can't do anything")
    }

    private fun getContext(): Application {
        return Utils.getApp()
    }

    private fun getSoundPool() = audioPlayerManager.getSoundPool()

    /**
     * Time is added only while a timer is active, so repeated pauses never count the same span
     * twice.
     */
    private fun playTimeCancel() {
        if (mSoundId == INVALID_SOUND_ID) {
            return
        }
        if (mPlayTimeJob?.isActive == true) {
            mPlayingTime += System.currentTimeMillis() - mStartPlayTime
            mPlayTimeJob?.cancel()
        }
    }

    private fun playTimeStart() {
        if (mSoundId == INVALID_SOUND_ID && audioPlayOptions.soundTimeMillis <= 0L) {
            return
        }
        if (mPlayTimeJob?.isActive == true) {
            Logger.e("play time is active")
            return
        }
        // Example: limit 3000 with 1200 counted gives an 1800 ms wait; once the limit is reached
        // this is zero and nothing starts.
        val delayTime = (audioPlayOptions.soundTimeMillis - mPlayingTime)
        if (delayTime <= 0) {
            return
        }
        mStartPlayTime = System.currentTimeMillis()
        mPlayTimeJob = mScope.launch {
            // Only the wait runs on IO; the listeners below are called back on the scope's main
            // dispatcher.
            withContext(Dispatchers.IO) {
                delay(delayTime)
            }
            // Marking the full limit as played means later resume calls start no new timer.
            mPlayingTime = audioPlayOptions.soundTimeMillis
            mEventListeners.forEach {
                it.onComplete()
            }
        }
    }

    /**
     * Drops the load listener, unloads the sample, cancels the timer and resets the played time,
     * so the next play counts the limit from zero.
     */
    private fun release() {
        audioPlayerManager.removeLoadCompleteListener(mOnLoadCompleteListener)
        if (mSoundId != INVALID_SOUND_ID) {
            Logger.e("perform stop,unLoadSuccess = ${getSoundPool().unload(mSoundId)}")
            getSoundPool().stop(mSoundId)
        } else {
            Logger.i("soundPool not load,you can't do anything")
        }
        mSoundId = INVALID_SOUND_ID
        if (mPlayTimeJob?.isActive == true) {
            mPlayTimeJob?.cancel()
        }
        mPlayingTime = 0
    }

    /**
     * The shared pool reports every player's loads here, so failed loads and other players' sample
     * ids are skipped.
     */
    private val mOnLoadCompleteListener =
        SoundPool.OnLoadCompleteListener { soundPool, sampleId, status ->
            if (status != 0) {
                Logger.error("use soundPool load sound fail,status=$status")
                return@OnLoadCompleteListener
            }
            if (sampleId != mSoundId) {
                return@OnLoadCompleteListener
            }
            val audioManager: AudioManager =
                getContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return@OnLoadCompleteListener
            val streamVolume = audioManager.getStreamVolume(
                AudioManager.STREAM_MUSIC
            )
            // The repeat count stored at this moment is passed to the new stream.
            mStreamId = soundPool.play(
                sampleId, streamVolume.toFloat(), streamVolume.toFloat(), 1, mRepeatCount, 1f
            )
        }

    override fun addEventListener(eventListener: ISoundPlayerEventListener) {
        // Adding the same listener twice has no effect.
        if (mEventListeners.contains(eventListener)) {
            return
        }
        mEventListeners.add(eventListener)
    }

    override fun getAudioPlayOptions(): IPlayOptions = audioPlayOptions

    override fun getAudioPlayerManager(): IAudioPlayerManager<*, *> = audioPlayerManager

    @AudioType
    override fun getType(): Int = 1

    override fun interiorPlay() {
        if (mSoundId != INVALID_SOUND_ID) {
            release()
        }

        // onBeforePlay receives the global active player list before anything is loaded.
        mEventListeners.forEach {
            it.onBeforePlay(Audio.getPlayerManager().activePlayerList)
        }
        audioPlayerManager.addLoadCompleteListener(mOnLoadCompleteListener)
        // A non-empty path wins over a raw resource; with neither, mSoundId stays invalid and no
        // sound is played.
        if (audioPlayOptions.playPath?.isNotEmpty() == true) {
            mSoundId = getSoundPool().load(audioPlayOptions.playPath, 1)
        } else if (audioPlayOptions.playRawResId != null) {
            mSoundId = getSoundPool().load(getContext(), audioPlayOptions.playRawResId!!, 1)
        }
        // The timer counts from the load request, not from when audio becomes audible, and onPlay
        // likewise fires before the load completes.
        playTimeStart()
        mEventListeners.forEach {
            it.onPlay()
        }
    }

    override fun pause() {
        super.pause()
        if (mSoundId != INVALID_SOUND_ID) {
            getSoundPool().pause(mStreamId)
        } else {
            Logger.i("soundPool not load,you can't do anything")
        }
        playTimeCancel()
    }

    override fun removeEventListener(eventListener: ISoundPlayerEventListener) {
        mEventListeners.remove(eventListener)
    }

    override fun resume() {
        super.resume()
        if (mSoundId != INVALID_SOUND_ID) {
            getSoundPool().resume(mStreamId)
        } else {
            Logger.i("soundPool not load,you can't do anything")
        }
        playTimeStart()
    }

    override fun setRepeatCount(repeatCount: Int) {
        // The count is always stored for the next play; a zero count skips updating the loaded
        // sample.
        mRepeatCount = repeatCount
        if (repeatCount == 0) {
            return
        }
        if (mSoundId != INVALID_SOUND_ID) {
            getSoundPool().setLoop(mSoundId, repeatCount)
        } else {
            Logger.i("soundPool not load,you can't do anything")
        }
    }

    override fun stop() {
        super.stop()
        //防止外泄 在这里直接清空
        mEventListeners.clear()
        release()
        mScope.cancel()
    }

    /**
     * Options of another type are ignored; new options take effect only on the next play, since
     * the loaded sample is not reloaded here.
     */
    override fun updateAudioPlayOptions(playOptions: IPlayOptions) {
        if (playOptions !is SoundPlayOptions) {
            Logger.i("playOptions type is err")
            return
        }
        audioPlayOptions = playOptions
    }

}
