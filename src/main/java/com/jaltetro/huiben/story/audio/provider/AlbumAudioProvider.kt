/*
 * Adds a way to ask whether a given album is the one playing.
 */
package com.jaltetro.huiben.story.audio.provider

interface AlbumAudioProvider : AudioProvider {

    fun isPlayingAlbum(albumId: String): Boolean
}
