/*
 * Sorts AudioEvent actions into play and stop by membership in two fixed sets; isPlaying and
 * isStopped run the same checks under other names.
 */
package event

/** Sorts the [AudioEvent] actions into "now playing" and "now stopped". */
object AudioEventUtil {
    private val PLAY = setOf("ACTION_PLAY", "ACTION_RESUME", "ACTION_NEXT", "ACTION_PRE")
    /**
     * Mode and label changes, and a null action, are in neither set, so every check returns false
     * for them.
     */
    private val STOP = setOf("ACTION_PAUSE", "ACTION_RELEASE")

    @JvmStatic
    fun isPlayEvent(action: String?): Boolean = action in PLAY

    @JvmStatic
    fun isStopEvent(action: String?): Boolean = action in STOP

    @JvmStatic
    fun isPlaying(action: String?): Boolean = isPlayEvent(action)

    @JvmStatic
    fun isStopped(action: String?): Boolean = isStopEvent(action)
}
