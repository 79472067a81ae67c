package cn.ralneza.jaltetro.android.client.feat.account.player.playerimpl.mediaplayer

import android.media.MediaPlayer

/**
 * Makes the MediaPlayer an AndroidMediaPlayer wraps (e.g. MediaPlayer.create for a raw resource,
 * which comes back already prepared).
 */
fun interface IMediaCreate {
    fun create(): MediaPlayer?
}
