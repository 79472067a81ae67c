package logging

/** Log lines of the book readers, under the tag "BookLogger". */
object BookLogger {
    private val logger = Logger2.tag("BookLogger")

    @JvmStatic
    fun logBook(message: String?) = logger.info(message)
}
