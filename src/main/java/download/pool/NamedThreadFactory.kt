/*
 * Creates pool threads whose names combine a pool number shared by all factories with a
 * per-factory thread counter, so the second thread of the first factory ends in "-1-thread-2".
 * Threads join the security manager's group when one is installed, and the creating thread's group
 * otherwise. They are forced to be non-daemon with normal priority, since a new thread inherits
 * both settings from its creator.
 */
package download.pool

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory : ThreadFactory {
    companion object {
        private val poolNumber = AtomicInteger(1)
    }
    private val threadNumber = AtomicInteger(1)
    private val group: ThreadGroup
    private val namePrefix: String

    init {
        val s: SecurityManager? = System.getSecurityManager()
        group = if (s != null) s.threadGroup else Thread.currentThread().threadGroup
        namePrefix = "JDownloadPool-" + poolNumber.getAndIncrement() + "-thread-"
    }

    override fun newThread(r: Runnable): Thread {
        // A stack size of 0 asks for the platform default.
        val t = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0)
        if (t.isDaemon) {
            t.isDaemon = false
        }
        if (t.priority != Thread.NORM_PRIORITY) {
            t.priority = Thread.NORM_PRIORITY
        }
        return t
    }

}
