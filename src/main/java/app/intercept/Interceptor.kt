package app.intercept

/**
 * A check run before a routed request (see InterceptorRegistry); true stops the request.
 */
interface Interceptor {
    fun intercept(): Boolean
}
