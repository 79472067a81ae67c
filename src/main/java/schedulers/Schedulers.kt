package schedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * RxJava 的 IO 线程调度器
 */
fun ioScheduler(): Scheduler = Schedulers.io()
