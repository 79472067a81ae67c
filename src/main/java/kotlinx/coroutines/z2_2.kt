package kotlinx.coroutines

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Context element found through the key b.
 */
@PublishedApi
internal class z2_2 : AbstractCoroutineContextElement(b) {
    /**
     * Mutable flag, false until set; JvmField exposes it as a plain field.
     */
    @JvmField
    var a = false

    companion object b : CoroutineContext.Key<z2_2>
}
