package event

import com.jaltetro.huiben.entity.IAudioBean

/**
 * Posted on the EventBus by the story audio player: [action] is one of "ACTION_PLAY",
 * "ACTION_RESUME", "ACTION_PAUSE", "ACTION_NEXT", "ACTION_PRE", "ACTION_RELEASE",
 * "ACTION_MODE_CHANGE", "ACTION_AUDIO_ITEM_LABEL_CHANGE"; [bean] is the audio it is about.
 */
class AudioEvent(val action: String, val bean: IAudioBean?) {
    /** The same as [action]. */
    val type: String get() = action

    /** The same as [bean]. */
    val audioBean: IAudioBean? get() = bean

    /** The same as [action]. */
    val playAction: String get() = action

    override fun toString(): String = "AudioEvent(action=$action, bean=$bean)"
}
