/*
 * Stops a play-once sound when it finishes by obtaining the player again with the same play tag
 * and file URI, bound to the dialog.
 */
package com.jaltetro.huiben.home.content.dialog

import com.jaltetro.lib.audio.Audio
import com.jaltetro.lib.audio.media.IMediaPlayerEventListener

class PlayCompleteListener(
    private val tag: String,
    private val url: String,
    private val dialog: BirthdayAnimationFullDialog
) : IMediaPlayerEventListener {
    override fun onPlayComplete() {
        Audio.asMedia().setPlayTag(tag)
            .obtainPlayer(url, dialog).stop()
    }
}
