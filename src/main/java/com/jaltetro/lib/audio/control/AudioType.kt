/*
 * Runtime-retained marker for audio type ints: 1 for sound and 2 for media, compared when a player
 * is reused.
 */
package com.jaltetro.lib.audio.control

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class AudioType() {
    companion object {
        const val TYPE_SOUND = 1
        const val TYPE_MEDIA = 2
    }
}
