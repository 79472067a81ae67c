package c5

import com.quanozo.saassdk.IEllaReaderControl

/**
 * Runs commands on the Ella reader: at once while its viewer is ready, else they wait (in order)
 * until it is; leaving the reader by force never waits.
 */
class CommandManager(private val control: IEllaReaderControl) {
    private val pending = ArrayDeque<Command>()
    private var viewerReady = control.isRenderFinish

    @Synchronized
    fun execute(command: Command) {
        if (viewerReady || (command is ExitPlayerCommand && command.force)) {
            command.execute(control)
        } else {
            pending.addLast(command)
        }
    }

    @Synchronized
    fun notifyViewerReady(ready: Boolean) {
        viewerReady = ready
        if (!ready) return
        while (pending.isNotEmpty()) pending.removeFirst().execute(control)
    }
}
