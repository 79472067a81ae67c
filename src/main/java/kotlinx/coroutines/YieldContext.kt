/*
 * Carries a single mutable flag, dispatcherWasUnconfined, initially false, inside a coroutine
 * context under its companion Key.
 */
package kotlinx.coroutines

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Context element found through its Key.
 */
@PublishedApi
internal class YieldContext : AbstractCoroutineContextElement(Key) {
    @JvmField
    var dispatcherWasUnconfined = false

    companion object Key : CoroutineContext.Key<YieldContext>
}
