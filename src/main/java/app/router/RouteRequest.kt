/*
 * Carries a resolved MethodInfo and calls the named method reflectively on a service instance
 * cached per class. request turns string query values into typed arguments by following each
 * descriptor, and injects the caller's Context wherever a descriptor asks for it. invokeMethod
 * then looks up the class and its instance and makes the call. Any exception raised there is
 * logged and passed, with the route path, to the callback, or to an ErrorReporter service when no
 * callback is given.
 */
package app.router

import android.content.Context
import android.util.Log
import cn.ralneza.build.jservice.JServiceManager
import cn.ralneza.build.jservice.apirouter.NoRouteMatchException
import cn.ralneza.build.jservice.cache.JServiceCache
import cn.ralneza.build.jservice.log.LogProxyImpl
import cn.ralneza.build.jservice.utils.ReflectionUtils
import cn.ralneza.build.jservice.utils.StringUtils
import callback.RouteCallback
import report.ErrorReporter

class RouteRequest private constructor(private val methodInfo: MethodInfo) {

    private fun invokeMethod(params: Array<Any?>?, callback: RouteCallback?) {
        try {
            // Empty names are thrown as exceptions so they take the same logging and reporting
            // path as lookup failures.
            if (StringUtils.isEmpty(methodInfo.className)) {
                throw NoRouteMatchException("Request methodInfo.className is empty.")
            }
            if (StringUtils.isEmpty(methodInfo.methodName)) {
                throw NoRouteMatchException("Request methodInfo.methodName is empty")
            }
            val clazz = Class.forName(methodInfo.className)
            // A class with no cached instance fails at the non-null assertion and is reported like
            // any other error.
            val instance = JServiceCache.instance.serviceInstances[clazz]
            ReflectionUtils.invoke(instance!!, methodInfo.methodName, params)
        } catch (exception: Exception) {
            LogProxyImpl.instance.log(Log.WARN, "Request", "start Request meet error , e = " + exception.message)
            if (callback != null) {
                callback.onError(methodInfo.routePath ?: "")
            } else {
                val errorReporter: ErrorReporter? = JServiceManager.getInstanceLazy().getService(ErrorReporter::class.java)
                errorReporter?.report(methodInfo.routePath ?: "")
            }
        }
    }

    @JvmOverloads
    fun request(context: Context? = null, callback: RouteCallback? = null) {
        if (methodInfo.hasParam) {
            // The array has one slot per descriptor; a descriptor without "=" or with an unlisted
            // type name leaves its slot null.
            val params = arrayOfNulls<Any>(methodInfo.paramNameAndTypes!!.size)
            for (i in 0 until params.size) {
                val paramNameAndType = methodInfo.paramNameAndTypes!![i].split("=".toRegex(), 2)
                if (paramNameAndType.size > 1) {
                    val paramValue = methodInfo.params?.get(paramNameAndType[0])
                    // With descriptor "id=int" and query "id=5", the slot gets Int 5; a missing or
                    // empty value for a non-Context type falls to the else branch and stores null
                    // or "".
                    if (!StringUtils.isEmpty(paramValue) || paramNameAndType[1] == "android.content.Context") {
                        when (paramNameAndType[1]) {
                            "android.content.Context" -> params[i] = context
                            "int" -> params[i] = paramValue?.toInt()
                            "long" -> params[i] = paramValue?.toLong()
                            "float" -> params[i] = paramValue?.toFloat()
                            "double" -> params[i] = paramValue?.toDouble()
                            "boolean" -> params[i] = paramValue?.toBoolean()
                            "java.lang.String" -> params[i] = paramValue
                        }
                    } else {
                        params[i] = paramValue
                    }
                }
            }
            invokeMethod(params, callback)
        } else { // method no params
            // A method without descriptors receives the context as its only argument when one is
            // given, and otherwise no arguments.
            if (context != null) {
                invokeMethod(arrayOf<Any?>(context), callback)
            } else {
                invokeMethod(null, callback)
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(methodInfo: MethodInfo?): RouteRequest {
            // A null MethodInfo becomes an empty one, whose request fails in invokeMethod and
            // reports an empty route path.
            return RouteRequest(methodInfo ?: MethodInfo())
        }
    }

}
