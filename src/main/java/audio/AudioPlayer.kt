package audio

/**
 * One looping-free audio track (the picture-book reader's background music): [play] a path or
 * URL, [stop], [seekTo] a position and read it back ([getPosition], ms).
 */
interface AudioPlayer {
    interface OnPreparedListener {
        fun onPrepared(music: AudioPlayer)
    }

    interface OnCompletionListener {
        fun onCompletion()
    }

    interface OnErrorListener {
        fun onError(url: String?, resourceId: Int?, what: Int, extra: Int): Boolean
    }

    fun setOnPreparedListener(listener: OnPreparedListener?)
    fun setOnCompletionListener(listener: OnCompletionListener?)
    fun setOnErrorListener(listener: OnErrorListener?)
    fun play(url: String)
    fun seekTo(position: Int)
    fun getPosition(): Int
    fun stop()
    fun dispose()
}
