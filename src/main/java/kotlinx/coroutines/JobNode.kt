/*
 * Base for completion handlers attached to a JobSupport: always active and owning no list, with
 * disposal removing it from its job.
 */
package kotlinx.coroutines

internal abstract class JobNode : CompletionHandlerBase(), DisposableHandle, Incomplete {
    lateinit var job: JobSupport
    override val list: NodeList? get() = null
    override fun dispose() = job.removeNode(this)
    override val isActive: Boolean get() = true
    override fun toString(): String = "${classSimpleName}@${hexAddress}[job@${job.hexAddress}]"
}
