/*
 * Starts a suspend block at once on the calling thread, without going through a dispatcher, and
 * delivers its outcome to a completion continuation. The four start helpers vary only in whether
 * the block takes a receiver and whether the completion's thread-context elements are installed
 * during the synchronous part. The two runInScope helpers instead complete a ScopeCoroutine with
 * the block's result, waiting for its children. The file-level suppression is needed to reach
 * internal kotlinx.coroutines members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.withCoroutineContext

// Starts the block in the current thread without dispatching, with the completion's thread context set
internal fun <T> (suspend () -> T).runWithContext(completion: Continuation<T>) {
    // Every later resume goes through cc, so a debug probe that wraps the completion observes the
    // outcome.
    val cc = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // The completion's thread-context elements are set while the block runs up to its first
        // suspension and restored afterwards.
        withCoroutineContext(context, null) {
            startCoroutineUninterceptedOrReturn(cc)
        }
    } catch (e: Throwable) {
        // A synchronous throw goes to the completion instead of the caller, and the return keeps
        // cc from being resumed a second time.
        cc.resumeWith(Result.failure(e))
        return
    }
    // A block that suspended resumes cc itself later, so only an immediate value is delivered
    // here; a block returning 5 without suspending resumes cc with success(5).
    if (result !== COROUTINE_SUSPENDED)
        cc.resumeWith(Result.success(result as T))
}

internal fun <R, T> (suspend R.() -> T).runWithContextAndReceiver(receiver: R, completion: Continuation<T>) {
    val cc = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        withCoroutineContext(context, null) {
            startCoroutineUninterceptedOrReturn(receiver, cc)
        }
    } catch (e: Throwable) {
        cc.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED)
        cc.resumeWith(Result.success(result as T))
}

/**
 * Same steps as runWithContext, but the completion's thread-context elements are not installed.
 */
internal fun <T> (suspend () -> T).runDirect(completion: Continuation<T>) {
    val cc = probeCoroutineCreated(completion)
    val result = try {
        startCoroutineUninterceptedOrReturn(cc)
    } catch (e: Throwable) {
        cc.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED)
        cc.resumeWith(Result.success(result as T))
}

internal fun <R, T> (suspend R.() -> T).runDirectWithReceiver(receiver: R, completion: Continuation<T>) {
    val cc = probeCoroutineCreated(completion)
    val result = try {
        startCoroutineUninterceptedOrReturn(receiver, cc)
    } catch (e: Throwable) {
        cc.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED)
        cc.resumeWith(Result.success(result as T))
}

// Runs the block in this scope's frame and completes the scope with its result,
// returning the unboxed state or COROUTINE_SUSPENDED while children are still running
internal fun <T, R> ScopeCoroutine<in T>.runInScope(receiver: R, block: suspend R.() -> T): Any? {
    val result: Any? = try {
        // This scope is the block's completion, so a block that suspends later completes the scope
        // through its own resumeWith.
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // Wrapping the exception lets a synchronous failure take the same completion path as a
        // returned value.
        CompletedExceptionally(e)
    }
    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            // makeCompletingOnce records the outcome, and while children are still active it
            // returns COMPLETING_WAITING_CHILDREN so the caller suspends until they finish.
            val state = makeCompletingOnce(result)
            when {
                state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                // The failure rethrown here can come from the block, a child or cancellation of
                // the scope.
                state is CompletedExceptionally -> throw state.cause
                else -> state.unboxState()
            }
        }
    }
}

// Same as runInScope, but a timeout raised for this scope returns the block's own result instead of throwing
internal fun <T, R> ScopeCoroutine<in T>.runInScopeWithTimeout(receiver: R, block: suspend R.() -> T): Any? {
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            val state = makeCompletingOnce(result)
            when {
                state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                state is CompletedExceptionally -> {
                    val cause = state.cause
                    // Only a timeout raised for this scope is absorbed; a timeout from another
                    // scope is rethrown.
                    if ((cause is TimeoutCancellationException) && cause.coroutine === this) {
                        // Here result is the block's own output, not the scope's state: if the
                        // block returned "x", "x" is returned, and if the block threw, its own
                        // exception replaces the timeout.
                        when (result) {
                            is CompletedExceptionally -> throw result.cause
                            else -> result
                        }
                    } else {
                        throw cause
                    }
                }
                else -> state.unboxState()
            }
        }
    }
}
