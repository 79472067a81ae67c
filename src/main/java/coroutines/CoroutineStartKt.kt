@file:OptIn(InternalCoroutinesApi::class)

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * 通过调度器以可取消方式恢复这个已创建的协程；
 * 拦截或调度失败时把异常交给 [fatalCompletion] 并重新抛出。
 */
internal fun Continuation<Unit>.startCoroutineCatching(fatalCompletion: Continuation<*>) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        // Failure while intercepting or dispatching goes to fatalCompletion
        resumeFatal(fatalCompletion, e)
    }
}

/**
 * The completion receives the failure first. The error is then rethrown so the caller also sees
 * it.
 */
private fun resumeFatal(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    throw e
}

/**
 * Creates a coroutine from this block and starts it cancellably through its dispatcher.
 */
internal fun <T> (suspend () -> T).startCoroutine(completion: Continuation<T>) {
    try {
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        // Failure while intercepting or dispatching goes to completion
        resumeFatal(completion, e)
    }
}

/**
 * Works like startCoroutine, but with a receiver. The optional onCancellation handler is passed to
 * resumeCancellableWith together with the start result.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineWith(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        resumeFatal(completion, e)
    }
}
