/*
 * Holds the outcome of resolving a route: the target class and method, parameter descriptors with
 * a flag for them, the query parameters and the original path. Null names become empty strings,
 * and a null hasParam becomes false.
 */
package app.router

class MethodInfo constructor(className: String? = null,
                             methodName: String? = null,
                             paramNameAndType: Array<String>? = null,
                             hasParam: Boolean? = false,
                             params: Map<String, String>? = null,
                             routePath: String? = null
) {

    @JvmField
    var className = className ?: ""

    @JvmField
    var methodName = methodName ?: ""

    @JvmField
    var paramNameAndTypes: Array<String>? = paramNameAndType


    @JvmField
    var hasParam = hasParam == true

    val params: Map<String, String>? = params

    val routePath: String? = routePath
}
