package music

/**
 * Plays one audio file (a path or URL) at a time, for the picture-book reader's page audio:
 * [play] prepares it and tells [OnPrepareListener]; [start] starts it at a position (ms);
 * [OnCompletionListener] hears the end, [OnErrorListener] a failure.
 */
interface MusicPlayer {
    interface OnErrorListener {
        fun onErr(url: String?, resourceId: Int?, what: Int, extra: Int): Boolean
    }

    interface OnCompletionListener {
        fun onCompletion(music: MusicPlayer)
    }

    interface OnPrepareListener {
        fun onPrepare()
    }

    /** The playing position in ms. */
    val position: Int

    fun setOnErrorListener(listener: OnErrorListener?)
    fun setOnCompletionListener(listener: OnCompletionListener?)
    fun setOnPrepareListener(listener: OnPrepareListener?)
    fun play(url: String)
    fun start(position: Int)
    fun stop()
    fun isPlaying(): Boolean
    fun dispose()
}
