/*
 * Builds a two-level table from a flat map of route paths to target strings, keyed first by
 * category and then by API name, and resolves request paths against it. resolve splits off an
 * optional query string into parameters, looks up the target string, and splits that into class,
 * method and parameter descriptors before wrapping them in a RouteRequest. An empty or unmatched
 * path still yields a request, carrying only the path.
 */
package app.router

import android.util.Log
import cn.ralneza.build.jservice.log.LogProxyImpl
import cn.ralneza.build.jservice.utils.StringUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class RouteDispatcher(map: ConcurrentMap<String, String>) {
    private val routes: MutableMap<String, MutableMap<String, String>> = ConcurrentHashMap()

    init {
        buildRoutes(map)
    }

    private fun buildRoutes(map: ConcurrentMap<String, String>) {
        // Returning early means no "unknown" bucket is created; resolve treats a missing bucket as
        // no match.
        if (map.size == 0) {
            LogProxyImpl.instance.log(Log.WARN, "APIRouteDispatcher", "route dispatch init empty data.")
            return
        }
        // routes without a "category/" prefix are kept under "unknown"
        val categoryMaps: MutableMap<String, String> = HashMap()
        for ((routePath, value) in map) {
            // The limit of 2 splits only at the first slash, so "user/profile/edit" gives category
            // "user" and API name "profile/edit".
            val split = routePath.split("/".toRegex(), 2)
            if (split.size == 2) {
                val category = split[0]
                val apiName = split[1]
                val apiMap = routes.getOrPut(category) { HashMap() }
                apiMap[apiName] = value
            } else {
                categoryMaps[routePath] = value
            }
        }
        // This is assigned last, so it replaces any category literally named "unknown" built from
        // paths such as "unknown/x".
        routes["unknown"] = categoryMaps
    }

    fun resolve(routePath: String): RouteRequest {
        if (StringUtils.isEmpty(routePath)) {
            return RouteRequest.create(MethodInfo(routePath = routePath))
        }
        val routeParts = routePath.split("\\?".toRegex(), 2)
        val params: MutableMap<String, String> = HashMap()
        if (routeParts.size > 1) {
            val split = routeParts[1].split("&".toRegex())
            for (item: String in split) {
                // "a=1&b&c=" yields a to "1" and c to "", while b is dropped; "a=1=2" keeps only
                // "1".
                val kv = item.split("=".toRegex())
                if (kv.size > 1) {
                    params[kv[0]] = kv[1]
                }
            }
        }

        val result = routeParts[0].split("/".toRegex(), 2)
        val classAndMethod: String = if (result.size == 2) {
            val map = routes[result[0]]
            if (map == null || map.isEmpty()) "" else map[result[1]] ?: ""
        } else {
            val map = routes["unknown"]
            if (map == null || map.isEmpty()) "" else map[routeParts[0]] ?: ""
        }
        if (StringUtils.isEmpty(classAndMethod)) {
            return RouteRequest.create(MethodInfo(routePath = routePath))
        }
        // A target such as "com/x/Svc.open.-id=int-ctx=android.content.Context" gives class
        // "com.x.Svc", method "open" and descriptors ["id=int", "ctx=android.content.Context"]
        // once the first dash is removed.
        val ass = classAndMethod.split("\\.".toRegex(), 3)
        var className: String? = null
        var methodName: String? = null
        var paramNameAndType: Array<String>? = null
        // A target with no dot leaves both names null, so the request carries empty names and
        // fails when invoked.
        if (ass.size >= 2) {
            className = ass[0].replace("/", ".")
            methodName = ass[1]
            if (ass.size == 3) {
                if (!StringUtils.isEmpty(ass[2])) {
                    val paramNameAndTypes = ass[2].replaceFirst("-".toRegex(), "")
                    paramNameAndType = paramNameAndTypes.split("-".toRegex()).toTypedArray()
                }
            }
        }
        val hasParam = paramNameAndType != null && paramNameAndType.isNotEmpty()
        return RouteRequest.create(MethodInfo(className ?: "", methodName ?: "", paramNameAndType, hasParam, params, routePath))
    }

    companion object
}
