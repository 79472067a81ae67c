/*
 * Holds one process-wide SoundPool, limited to eight streams with media and music attributes,
 * shared by every SoundPlayer it creates. SoundPool keeps a single load listener, so the manager
 * installs one that forwards each load result to all registered player listeners. Each player then
 * filters those results for its own sample id. Player tracking is inherited, and
 * obtainAutoAudioPlayer builds each player bound to this manager.
 */
package com.jaltetro.lib.audio.sound

import android.media.AudioAttributes
import android.media.SoundPool
import com.jaltetro.lib.audio.control.AbsAudioPlayerManager
import com.jaltetro.lib.audio.control.IAutoAudioPlayer

class SoundPlayerManager : AbsAudioPlayerManager<SoundPlayer, SoundPlayOptions>() {
    companion object {
        /**
         * Created lazily on first use, with the class object as the lock.
         */
        val instance: SoundPlayerManager by lazy(SoundPlayerManager::class) {
            SoundPlayerManager()
        }
    }

    private val abs = AudioAttributes.Builder().setUsage(
        AudioAttributes.USAGE_MEDIA
    ).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
    private var soundPool = SoundPool.Builder().setAudioAttributes(abs).setMaxStreams(8).build()
    private val mLoadCompleteListeners = mutableListOf<SoundPool.OnLoadCompleteListener>()
    init {
        // Every player listener sees every load, in registration order.
        soundPool.setOnLoadCompleteListener { soundPool, sampleId, status ->
            mLoadCompleteListeners.forEach {
                it.onLoadComplete(soundPool, sampleId, status)
            }
        }
    }

    /**
     * Registering the same listener twice has no effect.
     */
    fun addLoadCompleteListener(loadCompleteListener: SoundPool.OnLoadCompleteListener) {
        if (mLoadCompleteListeners.contains(loadCompleteListener)) {
            return
        }
        mLoadCompleteListeners.add(loadCompleteListener)
    }

    override fun obtainAutoAudioPlayer(audioPlayOptions: SoundPlayOptions): IAutoAudioPlayer {
        return SoundPlayer(audioPlayOptions, this)
    }

    /**
     * Returns a new list of the tracked players, so callers can change it without touching
     * mPlayerList.
     */
    fun getActiveList(): MutableList<SoundPlayer> {
        val playerList = mutableListOf<SoundPlayer>()
        mPlayerList.forEach {
            playerList.add(it.value)
        }
        return playerList
    }

    fun getSoundPool(): SoundPool {
        return soundPool
    }

    fun removeLoadCompleteListener(loadCompleteListener: SoundPool.OnLoadCompleteListener) {
        mLoadCompleteListeners.remove(loadCompleteListener)
    }
}
