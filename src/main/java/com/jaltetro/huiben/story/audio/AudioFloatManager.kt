package com.jaltetro.huiben.story.audio

/**
 * State of the app's floating story cover (the mini player over the other screens): the player
 * screens hide it while they are open, the player turns its cover and its rotation with the
 * playing story. The floating players read this state when they refresh.
 */
object AudioFloatManager {

    @JvmStatic
    val instance: AudioFloatManager
        get() = this

    /** Cover of the story that plays now (its album picture). */
    var coverUrl: String? = null
        private set

    /** The cover turns while a story plays. */
    var isRotating: Boolean = false
        private set

    /** True while a player screen has hidden the floating cover. */
    var isHidden: Boolean = false
        private set

    fun hideView() {
        isHidden = true
    }

    fun pauseView() {
        isRotating = false
    }

    fun resumeView() {
        isRotating = true
    }

    fun setCoverUrl(url: String?) {
        coverUrl = url
    }
}
