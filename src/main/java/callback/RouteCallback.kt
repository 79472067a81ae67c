package callback

/**
 * Told by a route request (app.router.RouteRequest) that the route could not be run.
 */
interface RouteCallback {
    fun onError(routePath: String)
}
