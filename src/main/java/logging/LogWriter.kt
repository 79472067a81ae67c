package logging

/** Debug lines of the custom layout managers, written through Logger2. */
object LogWriter {
    @JvmStatic
    fun writeLog(message: String?) = Logger2.debug(message)
}
