/*
 * Guards an IPlayer with a small state machine. Each control call reaches the wrapped player only
 * from the states where that player allows it, and the state then moves on. The wrapper installs
 * its own listener on the wrapped player, so prepared, completed and error events update the state
 * before they reach the caller's listener. That listener sees the wrapper as the event source.
 */
package cn.ralneza.jaltetro.android.client.feat.account.player.playerimpl

import cn.ralneza.jaltetro.android.client.feat.account.player.base.IPlayer
import cn.ralneza.jaltetro.android.client.feat.account.player.base.IPlayerEventListener

import java.io.FileDescriptor

/**
 * Keeps the state of the wrapped player and passes on only the calls MediaPlayer allows in that
 * state (a stop before prepare, a second start, ... are dropped instead of throwing).
 * [state] is the starting state: STATE_IDLE, or STATE_PREPARED for a player that comes prepared.
 */
class PlayerStateWrapper(
    private val player: IPlayer,
    private var state: Int = STATE_IDLE
) : IPlayer {

    companion object {
        /**
         * The states are distinct bit values, though the code only compares them for equality.
         */
        const val STATE_IDLE = 1
        const val STATE_INITIALIZED = 2
        const val STATE_PREPARING = 4
        const val STATE_STARTED = 8
        const val STATE_PREPARED = 16
        const val STATE_STOPPED = 32
        const val STATE_COMPLETED = 64
        const val STATE_ERROR = 128
    }

    override fun setDataSource(fd: FileDescriptor) {
        if (state == STATE_IDLE) {
            player.setDataSource(fd)
            state = STATE_INITIALIZED
        }
    }

    override fun setPlayerEventListener(listener: IPlayerEventListener?) {
        val self = this
        // Passing self instead of mp means the caller's listener acts on the wrapper, so the calls
        // it makes stay guarded.
        player.setPlayerEventListener(object : IPlayerEventListener {
            override fun onBufferingUpdate(mp: IPlayer?, percent: Int) {
                listener?.onBufferingUpdate(self, percent)
            }

            override fun onCompletion(mp: IPlayer?) {
                state = STATE_COMPLETED
                listener?.onCompletion(self)
            }

            override fun onError(mp: IPlayer?, what: Int, extra: Int, message: String?): Boolean {
                // After an error, setDataSource, prepareAsync, start and stop are all dropped.
                // Only reset goes through, and it returns the state to STATE_IDLE.
                state = STATE_ERROR
                return listener?.onError(self, what, extra, message) ?: false
            }

            override fun onInfo(mp: IPlayer?, what: Int, extra: Int): Boolean =
                listener?.onInfo(self, what, extra) ?: false

            override fun onPrepared(mp: IPlayer?) {
                state = STATE_PREPARED
                listener?.onPrepared(self)
            }

            override fun onSeekComplete(mp: IPlayer?) {
                listener?.onSeekComplete(self)
            }

            override fun onVideoSizeChanged(mp: IPlayer?, width: Int, height: Int) {
                listener?.onVideoSizeChanged(self, width, height)
            }
        })
    }

    override fun prepareAsync() {
        // STATE_STOPPED is allowed, so a stopped player can be prepared again. For example, start,
        // stop, then prepareAsync gives STATE_PREPARING, and onPrepared then allows start again.
        if (state == STATE_INITIALIZED || state == STATE_STOPPED) {
            state = STATE_PREPARING
            player.prepareAsync()
        }
    }

    override fun start() {
        // STATE_COMPLETED is allowed, so play can begin again after the end. A start while
        // preparing or already started is dropped.
        if (state == STATE_PREPARED || state == STATE_COMPLETED) {
            player.start()
            state = STATE_STARTED
        }
    }

    override fun stop() {
        if (state == STATE_STARTED || state == STATE_PREPARED || state == STATE_COMPLETED) {
            player.stop()
            state = STATE_STOPPED
        }
    }

    override fun reset() {
        // Passed on from any state. Afterwards only setDataSource goes through, which moves the
        // state to STATE_INITIALIZED.
        player.reset()
        state = STATE_IDLE
    }
}
