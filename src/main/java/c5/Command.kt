package c5

import com.quanozo.saassdk.IEllaReaderControl

/**
 * One thing the app asks of the open Ella reader; CommandManager runs it once the reader can take
 * it.
 */
interface Command {
    fun execute(control: IEllaReaderControl)
}

/** Plays the book (reading aloud / turning pages in the current mode). */
class PlayCommand : Command {
    override fun execute(control: IEllaReaderControl) = control.play()
}

class PauseCommand : Command {
    override fun execute(control: IEllaReaderControl) = control.pause()
}

class ResumeCommand : Command {
    override fun execute(control: IEllaReaderControl) = control.resume()
}

/** Switches the read mode (0 manual, 1 auto page turning). */
class ReadModeCommand(private val mode: Int) : Command {
    override fun execute(control: IEllaReaderControl) = control.setReadMode(mode)
}

/** Goes to [page] (from 1), playing it when [play]. */
class GotoPageCommand(private val page: Int, private val play: Boolean = false) : Command {
    override fun execute(control: IEllaReaderControl) = control.gotoPage(page, play)
}

/** Leaves the reader ([force]: also when the reader is not ready yet). */
class ExitPlayerCommand(val force: Boolean = false) : Command {
    override fun execute(control: IEllaReaderControl) = control.exitReader()
}

/** Several commands in order. */
class BatchCommand(private val commands: List<Command>) : Command {
    override fun execute(control: IEllaReaderControl) = commands.forEach { it.execute(control) }
}
