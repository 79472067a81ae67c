/*
 * Holds two process-wide executors, both created when the companion is first used. The download
 * pool has exactly five threads, and its queue of Int.MAX_VALUE capacity makes extra tasks wait
 * instead of adding threads. The single-thread executor runs tasks one at a time in submission
 * order.
 */
package download.pool

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ThreadPools {

    companion object {
        private val downloadExecutor: ThreadPoolExecutor = ThreadPoolExecutor(5, 5, 0L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(Int.MAX_VALUE), NamedThreadFactory())

        private val singleExecutor: ExecutorService = Executors.newSingleThreadExecutor()


        /**
         * 下载独立的单独线程池 最大并发数为5
         */
        fun getDownloadExecutor() = downloadExecutor

        /**
         * 单线程的独立线程池
         */
        fun getSingleExecutor() = singleExecutor
    }
}
