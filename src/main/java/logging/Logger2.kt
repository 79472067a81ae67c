/*
 * Every public call goes into write, which returns early when there is no output or the priority
 * is below its level, then formats the message and picks a tag before calling the output's print.
 * Tagged instances share that path with a fixed tag, so they follow output changes just as the
 * static calls do. DefaultLogger forwards to logcat and appends the stack trace text when a
 * throwable is given.
 */
package logging

import android.util.Log

/**
 * The app's logging facade. Callers write `Logger2.e("...")`, `Logger2.error(e, "...")`,
 * `Logger2.debug("a = %s", a)`, `Logger2.tag("X").log("...")` and many other spellings of the
 * same few calls; each name below writes at one android.util.Log priority.
 *
 * Nothing is printed until an output is set: `init(LogAdapter())` at start-up, or
 * `setLogger(DefaultLogger())` where `getLevel() == 0` shows that none was set. A message with
 * arguments is a String.format pattern ("curPage = %s", curPage); a bad pattern prints as written.
 * The tag is the one given by tag()/logWithTag(), else the simple name of the calling class.
 */
object Logger2 {

    /** Where log lines go. [level] is the lowest priority it takes (Log.VERBOSE .. Log.ASSERT). */
    interface ILogger {
        /**
         * Compared with the Log priority constants, from VERBOSE (2) to ASSERT (7), so a level of
         * Log.WARN lets WARN, ERROR and ASSERT through.
         */
        val level: Int

        fun print(priority: Int, tag: String, message: String, throwable: Throwable?)
    }

    /** Writes every line to android.util.Log (logcat). */
    open class DefaultLogger : ILogger {
        override val level: Int = Log.VERBOSE

        override fun print(priority: Int, tag: String, message: String, throwable: Throwable?) {
            // With a throwable and an empty message the trace stands alone; with both, the message
            // comes first and the trace follows on a new line.
            val text = if (throwable == null) message
            else if (message.isEmpty()) Log.getStackTraceString(throwable)
            else message + "\n" + Log.getStackTraceString(throwable)
            Log.println(priority, tag, text)
        }
    }

    /**
     * Volatile, so an output set on one thread is seen by logging calls on other threads; each
     * read and each write is a single assignment, with no lock.
     */
    @Volatile
    private var output: ILogger? = null

    /**
     * Derived tags longer than this are cut, e.g. a simple class name of 30 characters keeps its
     * first 23.
     */
    private const val MAX_TAG_LENGTH = 23
    /**
     * Strips trailing anonymous-class suffixes such as $1 or $1$2, so Foo$1$2 becomes Foo.
     */
    private val ANONYMOUS_CLASS = Regex("(\\$\\d+)+$")
    /**
     * callerTag passes over frames in these classes, and in any class of the logging package, so
     * the LogExt extension functions are not taken as the caller.
     */
    private val SKIPPED = setOf(Logger2::class.java.name, Tagged::class.java.name)

    /** Sets the output all lines go to (the last call wins). */
    @JvmStatic
    fun init(logger: ILogger) {
        output = logger
    }

    @JvmStatic
    fun setLogger(logger: ILogger?) {
        // Works like init but also takes null, which turns all output off, because write then
        // returns early.
        output = logger
    }

    /** The lowest priority the output prints, or 0 when no output is set. */
    @JvmStatic
    fun getLevel(): Int = output?.level ?: 0

    /** A logger that writes with the given tag. */
    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    @JvmStatic
    fun logWithTag(tag: String): Tagged = Tagged(tag)

    /** The logger with the default tag, for callers that ask for `logger.info(...)`. */
    @JvmStatic
    val logger: Tagged = Tagged(null)

    internal fun format(message: String?, args: Array<out Any?>): String {
        val text = message ?: "null"
        // With no arguments the text comes back untouched, so a message that contains % is never
        // passed to String.format.
        if (args.isEmpty()) return text
        return try {
            // String.format ignores arguments beyond the pattern's specifiers, e.g. ("a=%s", 1, 2)
            // gives a=1.
            String.format(text, *args)
        } catch (e: Exception) {
            text
        }
    }

    private fun callerTag(): String {
        // The stack of a fresh Throwable starts at this method; the first frame outside Logger2,
        // Tagged and the logging package is the caller, so com.app.BookActivity gives
        // BookActivity. If every frame is skipped, the tag falls back to Logger2.
        val frame = Throwable().stackTrace.firstOrNull {
            it.className !in SKIPPED && !it.className.startsWith("logging.")
        } ?: return "Logger2"
        var tag = frame.className.substringAfterLast('.')
        tag = ANONYMOUS_CLASS.replace(tag, "")
        return if (tag.length > MAX_TAG_LENGTH) tag.substring(0, MAX_TAG_LENGTH) else tag
    }

    /**
     * The output and level checks come before formatting and before the stack walk in callerTag,
     * so a line that is dropped costs neither.
     */
    internal fun write(priority: Int, tag: String?, throwable: Throwable?, message: String?, args: Array<out Any?>) {
        val out = output ?: return
        if (priority < out.level) return
        // A throwable without a message prints with an empty message, which DefaultLogger turns
        // into the bare stack trace; a null message without a throwable prints as null.
        val text = if (message == null && throwable != null) "" else format(message, args)
        out.print(priority, tag ?: callerTag(), text, throwable)
    }

    /**
     * Shared empty argument array for the overloads that take only a throwable; when that
     * throwable is null too, the line reads null.
     */
    private val NO_ARGS = emptyArray<Any?>()

    /**
     * Both helpers pass a null tag, so the static calls always take their tag from callerTag.
     */
    private fun msg(priority: Int, message: String?, args: Array<out Any?>) = write(priority, null, null, message, args)

    private fun thr(priority: Int, throwable: Throwable?, message: String?, args: Array<out Any?>) =
        write(priority, null, throwable, message, args)

    // ---- VERBOSE
    @JvmStatic fun v(message: String?, vararg args: Any?) = msg(Log.VERBOSE, message, args)

    // ---- DEBUG
    @JvmStatic fun d(message: String?, vararg args: Any?) = msg(Log.DEBUG, message, args)
    @JvmStatic fun d(throwable: Throwable?) = thr(Log.DEBUG, throwable, null, NO_ARGS)
    @JvmStatic fun d(throwable: Throwable?, message: String?, vararg args: Any?) = thr(Log.DEBUG, throwable, message, args)
    @JvmStatic fun debug(message: String?, vararg args: Any?) = msg(Log.DEBUG, message, args)
    /**
     * log is the DEBUG spelling here, and the log overload that takes only a Throwable also writes
     * at DEBUG, not at ERROR.
     */
    @JvmStatic fun log(message: String?, vararg args: Any?) = msg(Log.DEBUG, message, args)
    @JvmStatic fun log(throwable: Throwable?) = thr(Log.DEBUG, throwable, null, NO_ARGS)
    @JvmStatic fun logMessage(message: String?, vararg args: Any?) = msg(Log.DEBUG, message, args)

    // ---- INFO
    @JvmStatic fun i(message: String?, vararg args: Any?) = msg(Log.INFO, message, args)
    @JvmStatic fun info(message: String?, vararg args: Any?) = msg(Log.INFO, message, args)
    @JvmStatic fun logInfo(message: String?, vararg args: Any?) = msg(Log.INFO, message, args)
    @JvmStatic fun notice(message: String?, vararg args: Any?) = msg(Log.INFO, message, args)

    // ---- WARN
    @JvmStatic fun w(message: String?, vararg args: Any?) = msg(Log.WARN, message, args)
    @JvmStatic fun warn(message: String?, vararg args: Any?) = msg(Log.WARN, message, args)
    /**
     * Writes the stack trace at WARN with an empty message.
     */
    @JvmStatic fun warn(throwable: Throwable?) = thr(Log.WARN, throwable, null, NO_ARGS)
    @JvmStatic fun logWarning(message: String?, vararg args: Any?) = msg(Log.WARN, message, args)
    @JvmStatic fun logWarning(throwable: Throwable?) = thr(Log.WARN, throwable, null, NO_ARGS)

    // ---- ERROR
    @JvmStatic fun e(message: String?, vararg args: Any?) = msg(Log.ERROR, message, args)
    @JvmStatic fun e(throwable: Throwable?) = thr(Log.ERROR, throwable, null, NO_ARGS)
    @JvmStatic fun e(throwable: Throwable?, message: String?, vararg args: Any?) = thr(Log.ERROR, throwable, message, args)
    @JvmStatic fun error(message: String?, vararg args: Any?) = msg(Log.ERROR, message, args)
    @JvmStatic fun error(throwable: Throwable?) = thr(Log.ERROR, throwable, null, NO_ARGS)
    @JvmStatic fun error(throwable: Throwable?, message: String?, vararg args: Any?) = thr(Log.ERROR, throwable, message, args)
    @JvmStatic fun logError(message: String?, vararg args: Any?) = msg(Log.ERROR, message, args)
    @JvmStatic fun logError(throwable: Throwable?) = thr(Log.ERROR, throwable, null, NO_ARGS)
    @JvmStatic fun logError(throwable: Throwable?, message: String?, vararg args: Any?) = thr(Log.ERROR, throwable, message, args)
    @JvmStatic fun printError(message: String?, vararg args: Any?) = msg(Log.ERROR, message, args)
    @JvmStatic fun printError(throwable: Throwable?) = thr(Log.ERROR, throwable, null, NO_ARGS)
    @JvmStatic fun report(message: String?, vararg args: Any?) = msg(Log.ERROR, message, args)
    @JvmStatic fun report(throwable: Throwable?) = thr(Log.ERROR, throwable, null, NO_ARGS)

    // ---- ERROR with a Throwable
    @JvmStatic fun exception(throwable: Throwable?) = thr(Log.ERROR, throwable, null, NO_ARGS)
    @JvmStatic fun logException(throwable: Throwable?) = thr(Log.ERROR, throwable, null, NO_ARGS)
    @JvmStatic fun logException(throwable: Throwable?, message: String?, vararg args: Any?) = thr(Log.ERROR, throwable, message, args)
    @JvmStatic fun logExceptionWithMessage(throwable: Throwable?, message: String?, vararg args: Any?) = thr(Log.ERROR, throwable, message, args)
    @JvmStatic fun logErrorWithMessage(throwable: Throwable?, message: String?, vararg args: Any?) = thr(Log.ERROR, throwable, message, args)
    @JvmStatic fun logThrowable(throwable: Throwable?) = thr(Log.ERROR, throwable, null, NO_ARGS)
    @JvmStatic fun logThrowable(throwable: Throwable?, message: String?, vararg args: Any?) = thr(Log.ERROR, throwable, message, args)
    @JvmStatic fun printStackTrace(throwable: Throwable?) = thr(Log.ERROR, throwable, null, NO_ARGS)
    @JvmStatic fun handleExceptionOnMain(throwable: Throwable?) = thr(Log.ERROR, throwable, null, NO_ARGS)
    @JvmStatic fun notifyError(throwable: Throwable?) = thr(Log.ERROR, throwable, null, NO_ARGS)
    @JvmStatic fun notifyException(throwable: Throwable?) = thr(Log.ERROR, throwable, null, NO_ARGS)
    @JvmStatic fun reportException(throwable: Throwable?) = thr(Log.ERROR, throwable, null, NO_ARGS)
    @JvmStatic fun reportError(throwable: Throwable?, message: String?, vararg args: Any?) = thr(Log.ERROR, throwable, message, args)
    @JvmStatic fun reportThrowable(throwable: Throwable?, message: String?, vararg args: Any?) = thr(Log.ERROR, throwable, message, args)

    /** A logger bound to one tag (null: the calling class's name). */
    open class Tagged(private val tag: String?) {
        // Goes through the same write as the static calls, so Tagged lines obey the current output
        // and level; a null tag falls back to callerTag, which skips Tagged frames.
        protected fun write(priority: Int, throwable: Throwable?, message: String?, args: Array<out Any?>) =
            Logger2.write(priority, tag, throwable, message, args)

        fun v(message: String?, vararg args: Any?) = write(Log.VERBOSE, null, message, args)
        fun d(message: String?, vararg args: Any?) = write(Log.DEBUG, null, message, args)
        fun debug(message: String?, vararg args: Any?) = write(Log.DEBUG, null, message, args)
        fun log(message: String?, vararg args: Any?) = write(Log.DEBUG, null, message, args)
        fun i(message: String?, vararg args: Any?) = write(Log.INFO, null, message, args)
        fun info(message: String?, vararg args: Any?) = write(Log.INFO, null, message, args)
        fun w(message: String?, vararg args: Any?) = write(Log.WARN, null, message, args)
        fun warn(message: String?, vararg args: Any?) = write(Log.WARN, null, message, args)
        fun e(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, args)
        // The default null message with a throwable gives a bare stack trace, as the static error
        // overloads do.
        fun e(throwable: Throwable?, message: String? = null, vararg args: Any?) = write(Log.ERROR, throwable, message, args)
        fun error(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, args)
        fun error(throwable: Throwable?, message: String? = null, vararg args: Any?) = write(Log.ERROR, throwable, message, args)
    }
}
