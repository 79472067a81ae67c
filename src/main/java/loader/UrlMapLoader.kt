package loader

/**
 * URL routes ("category/api" -> "pkg/Class.method.-name=type") for app.router.RouteDispatcher. This
 * app declares no URL route, so the table is empty.
 */
class UrlMapLoader {
    fun loadInto(serviceUrls: MutableMap<String, String>) {
    }
}
