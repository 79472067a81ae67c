package logging

/** Log lines of the bundled SDK code, which passes its own tag first; written through Logger2. */
object SdkLogger {
    @JvmStatic
    fun i(tag: String?, message: String?) = Logger2.tag(tag ?: "SdkLogger").i(message)
}
