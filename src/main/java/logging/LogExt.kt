package logging

/*
 * Extension spellings of the Logger2 calls: "text".logger(), e.logException(), "text".printError() ...
 * Each writes the receiver through Logger2 at the level its name says.
 */

fun String?.logger() = Logger2.log(this)

fun String?.log() = Logger2.log(this)

fun Throwable?.log() = Logger2.log(this)

fun String?.logI() = Logger2.i(this)

fun logi(message: String?) = Logger2.i(message)

fun String?.print() = Logger2.i(this)

fun String?.logE() = Logger2.e(this)

fun Throwable?.logE() = Logger2.e(this)

fun String?.logError() = Logger2.logError(this)

fun Throwable?.logError() = Logger2.logError(this)

fun String?.printError() = Logger2.printError(this)

fun Throwable?.logException() = Logger2.logException(this)

@JvmName("logErrorOf")
fun logError(throwable: Throwable?) = Logger2.logError(throwable)

@JvmName("logErrorOf")
fun logError(message: String?) = Logger2.logError(message)
