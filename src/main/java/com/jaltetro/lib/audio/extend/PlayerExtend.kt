/*
 * Top-level shortcuts that get a media or sound player in one call through Audio.asMedia() or
 * Audio.asSound(). Each shortcut passes its optional lifecycle owner through unchanged. The media
 * variants accept either raw resource ids or URI strings, singly or as lists.
 */
package com.jaltetro.lib.audio.extend

import androidx.annotation.RawRes
import androidx.lifecycle.LifecycleOwner

import com.jaltetro.lib.audio.Audio
import com.jaltetro.lib.audio.media.IMediaPlayer
import com.jaltetro.lib.audio.sound.ISoundPlayer

/**
 * Every id in the list is handed over in a single call, so the player gets the whole list at once.
 */
fun asMediaPlayerByRaw(
    rawResIds: List<Int>,
    lifecycleOwner: LifecycleOwner? = null
): IMediaPlayer {
    return Audio.asMedia().obtainPlayerByRaw(rawResIds, lifecycleOwner)
}

fun asMediaPlayerByUri(
    uris: List<String>,
    lifecycleOwner: LifecycleOwner? = null
): IMediaPlayer {
    return Audio.asMedia().obtainPlayerByUri(uris, lifecycleOwner)
}

fun asMediaPlayer(
    @RawRes rawResId: Int,
    lifecycleOwner: LifecycleOwner? = null
): IMediaPlayer {
    return Audio.asMedia().obtainPlayer(rawResId, lifecycleOwner)
}

fun asSoundPlayer(
    @RawRes rawResId: Int,
    lifecycleOwner: LifecycleOwner? = null
): ISoundPlayer {
    return Audio.asSound().obtainPlayer(rawResId, lifecycleOwner)
}

fun asMediaPlayer(
    uri: String,
    lifecycleOwner: LifecycleOwner? = null
): IMediaPlayer {
    return Audio.asMedia().obtainPlayer(uri, lifecycleOwner)
}

/**
 * The sound variant takes a path string and returns an ISoundPlayer, not an IMediaPlayer.
 */
fun asSoundPlayer(
    path: String,
    lifecycleOwner: LifecycleOwner? = null
): ISoundPlayer {
    return Audio.asSound().obtainPlayer(path, lifecycleOwner)
}
