package report

/**
 * The service (a JService) that hears of route requests that failed and had no callback of their own.
 */
interface ErrorReporter {
    fun report(routePath: String)
}
