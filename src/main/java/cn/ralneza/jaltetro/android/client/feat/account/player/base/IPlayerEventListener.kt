/*
 * Callbacks that a player raises as it works. Each one passes the player it came from, and the
 * Boolean results of onError and onInfo go back to that player.
 */
package cn.ralneza.jaltetro.android.client.feat.account.player.base

/**
 * Player events, in the shape of MediaPlayer's listeners.
 */
interface IPlayerEventListener {
    fun onBufferingUpdate(mp: IPlayer?, percent: Int)

    fun onCompletion(mp: IPlayer?)

    fun onError(mp: IPlayer?, what: Int, extra: Int, message: String?): Boolean

    fun onInfo(mp: IPlayer?, what: Int, extra: Int): Boolean

    fun onPrepared(mp: IPlayer?)

    fun onSeekComplete(mp: IPlayer?)

    fun onVideoSizeChanged(mp: IPlayer?, width: Int, height: Int)
}
