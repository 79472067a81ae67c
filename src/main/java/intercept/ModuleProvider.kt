package intercept

/**
 * The interceptors the JService tables provide per module key (JServiceCache.providers) are the
 * ones InterceptorRegistry runs.
 */
typealias ModuleProvider = app.intercept.Interceptor
