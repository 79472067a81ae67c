/*
 * Plays long tracks through one ExoPlayer and short sound effects through one SoundPool, as the
 * MusicService implementation. Raw-resource tracks go through playMusic or stopMusic and URL
 * tracks through playUrlMusic; each of these stops current playback, resets the saved position to
 * 0 and gives the player a new media source. pauseMusic stores the current position, and
 * resumeMusic seeks back to it, but only while the player is ready. Sound effects play from the
 * load-complete listener as soon as loadSounds has loaded them, and playSound replays an already
 * loaded id.
 */
package app.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.net.Uri
import com.blankj.utilcode.util.Utils
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.jaltetro.huiben.service.MusicService
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import logging.Logger2

class AudioPlayer2 : MusicService {
    /**
     * Application context, used for the player, the SoundPool, raw resources and the audio
     * manager.
     */
    private val context: Context = Utils.getApp()
    private val exoPlayer = ExoPlayer.Builder(context).build()
    private val soundPool: SoundPool = run {
        val audioAttributes = AudioAttributes
            .Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)  // 媒体播放
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC) // 音乐类音频
            .build()

        // 2. 构建 SoundPool 实例
        SoundPool.Builder()
            .setAudioAttributes(audioAttributes) // 设置音频属性
            .setMaxStreams(10)  // 最多同时播放 10 个音效
            .build()
    }

    /**
     * Set only by playUrlMusic, so a later playMusic or stopMusic keeps reporting state changes to
     * the last URL caller's callback.
     */
    private var playbackCallback: ((Int) -> Unit)? = null
    /**
     * Saved by pauseMusic and reset to 0 whenever a new track is set up.
     */
    private var position = 0L // 当前播放位置
    /**
     * Used both as the load priority and as the play priority for every sound.
     */
    private val priority = 1

    init {
        val playerListener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                Logger2.info("state = $playbackState")
                // Forwards the raw Player.STATE_* value unchanged.
                playbackCallback?.invoke(playbackState)
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                error.printStackTrace()
            }
        }
        exoPlayer.addListener(playerListener)

        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Runs once for each load call; status 0 means the sample loaded and it is played at once,
        // with no loop and normal rate.
        soundPool.setOnLoadCompleteListener { soundPool, sampleId, status ->
            if (status == 0) {
                Logger2.info("开始播放音频，SoundId = $sampleId")
                // The music stream's current volume index, as a float, is used for both channels.
                val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    .toFloat()
                val loop = 0
                soundPool.play(sampleId, volume, volume, priority, loop, 1F)
            } else {
                Logger2.error("加载短音频失败，state = $status")
            }
        }
    }

    override fun stopAllSounds() {
        exoPlayer.stop()
    }

    override fun resumeMusic() {
        // Only a prepared player resumes; in any other state the call is logged and ignored.
        if (exoPlayer.getPlaybackState() == Player.STATE_READY) {
            // The saved position is 0 after a new track is set up, so that track starts from the
            // beginning.
            exoPlayer.seekTo(position)
            exoPlayer.play()
        } else {
            Logger2.warn("exoPlayer 还没有准备好")
        }
    }

    override fun pauseMusic() {
        // Saved so that resumeMusic can seek back to it.
        position = exoPlayer.getCurrentPosition() // 保存当前播放位置
        exoPlayer.pause()
    }

    override fun stopMusic(musicId: Int) {
        if (exoPlayer.isPlaying() || exoPlayer.isLoading()) {
            exoPlayer.stop()
        }
        position = 0L
        // The raw resource is opened only to resolve its URI and is then closed; the factory
        // lambda below hands back this same data source object.
        val rawDataSource = RawResourceDataSource(context)
        rawDataSource.open(DataSpec(RawResourceDataSource.buildRawResourceUri(musicId)))
        val uri = rawDataSource.getUri()
        rawDataSource.close()
        // Throws if opening the resource produced no URI.
        val mediaItem = MediaItem.fromUri(uri!!)
        val mediaSource = ProgressiveMediaSource.Factory { rawDataSource }
            .createMediaSource(mediaItem)
        // The track loops and is prepared without playing. Playback starts through resumeMusic once
        // the player is ready.
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL)
        exoPlayer.setMediaSource(mediaSource, true)
        exoPlayer.prepare()
        exoPlayer.setPlayWhenReady(false)
    }

    fun pauseSounds(soundIds: List<Int>?) {
        // A null or empty list pauses every active stream; otherwise each entry is passed to pause
        // as a stream id.
        if (soundIds.isNullOrEmpty()) {
            soundPool.autoPause()
        } else {
            soundIds.forEach {
                soundPool.pause(it)
            }
        }
    }

    override fun loadSounds(vararg soundId: Int): MutableList<Int> {
        val list = mutableListOf<Int>()
        // Every active stream is paused before the new loads are queued.
        soundPool.autoPause()
        soundId.forEach {
            //SoundId，用于播放，卸载等操作
            val loadedId: Int = soundPool.load(context, it, priority)
            // Sample ids are returned in input order; each one starts playing when its load
            // completes.
            list.add(loadedId)
        }
        return list
    }

    override fun preloadSounds(soundIds: List<Int>) {
        loadSounds(*soundIds.toIntArray())
    }

    override fun playSound(soundId: Int) {
        Logger2.info("play sound, soundId = $soundId")
        // Full volume, no loop, normal rate; the id must be a sample id from loadSounds.
        soundPool.play(soundId, 1F, 1F, priority, 0, 1F)
    }

    override fun playUrlMusic(url: String, callback: ((Int) -> Unit)?) {
        if (exoPlayer.isPlaying() || exoPlayer.isLoading()) {
            exoPlayer.stop()
        }
        // Replaces any earlier callback, which then gets no further state changes.
        this.playbackCallback = callback
        position = 0L
        val mediaItem = MediaItem.fromUri(Uri.parse(url))
        val mediaSource = ProgressiveMediaSource.Factory(
            DefaultDataSourceFactory(
                context,
                "audio/mpeg"
            )
        )
            .createMediaSource(mediaItem)
        // Plays once and starts as soon as it is prepared.
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF)
        exoPlayer.setMediaSource(mediaSource, true)
        exoPlayer.prepare()
        exoPlayer.setPlayWhenReady(true)
    }

    override fun releaseSounds(soundIds: List<Int>) {
        // A null or empty list resumes all streams paused by autoPause; otherwise each listed
        // stream is resumed.
        if (soundIds.isNullOrEmpty()) {
            soundPool.autoResume()
        } else {
            soundIds.forEach {
                soundPool.resume(it)
            }
        }
    }

    override fun playMusic(musicId: Int, repeat: Boolean) {
        if (exoPlayer.isPlaying() || exoPlayer.isLoading()) {
            exoPlayer.stop()
        }
        position = 0L
        val rawDataSource = RawResourceDataSource(context)
        rawDataSource.open(DataSpec(RawResourceDataSource.buildRawResourceUri(musicId)))
        val uri = rawDataSource.getUri()
        rawDataSource.close()
        val mediaItem = MediaItem.fromUri(uri!!)
        val mediaSource = ProgressiveMediaSource.Factory { rawDataSource }
            .createMediaSource(mediaItem)
        // Same setup as stopMusic, except that it starts once prepared and loops only when repeat
        // is true.
        exoPlayer.setRepeatMode(if (repeat) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF)
        exoPlayer.setMediaSource(mediaSource, true)
        exoPlayer.prepare()
        exoPlayer.setPlayWhenReady(true)


    }
}
