package event

/**
 * Posted by StoryTimer: every second with the seconds left ([isFinish] false), at the end of the
 * countdown ([isFinish] true), and with [leftTime] -1 when the timer is cancelled.
 */
class TimerEvent(val leftTime: Long, val isFinish: Boolean) {
    /** The same as [isFinish]. */
    val isStopped: Boolean get() = isFinish

    /** The same as [isFinish]. */
    val isFinished: Boolean get() = isFinish

    /** The countdown ran out (not cancelled): playback is to pause. */
    val needPause: Boolean get() = isFinish && leftTime != -1L
}
