/*
 * Helpers that reach the Job held in a CoroutineContext or act on a Job directly, to cancel, wait,
 * check whether it is active, or require it. When the context holds no Job, the context helpers do
 * nothing or report inactive, except job, which throws.
 */
package kotlinx.coroutines

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

public fun Job(parent: Job? = null): CompletableJob = JobImpl(parent)

public fun CoroutineContext.cancel(cause: CancellationException? = null) {
    get(Job)?.cancel(cause)
}

public fun Job.cancel(message: String, cause: Throwable? = null) =
        cancel(CancellationException(message, cause))

public suspend inline fun Job.cancelAndJoin() {
    cancel()
    return join()
}

internal fun Job.disposeOnCompletion(handle: DisposableHandle): DisposableHandle =
        invokeOnCompletion(DisposeOnCompletion(handle))

public fun CoroutineContext.cancelChildren() {
    get(Job)?.cancelChildren()
}

public fun Job.ensureActive() {
    // Throws the job's own cancellation exception, so the original cause reaches the caller.
    if (!isActive) throw getCancellationException()
}

public val CoroutineContext.job: Job
        get() = get(Job) ?: error("Current context doesn't contain Job in it: $this")

public inline val CoroutineContext.isActive: Boolean
        get() = get(Job)?.isActive ?: false
