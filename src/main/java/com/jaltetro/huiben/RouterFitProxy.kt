/*
 * Turns calls on a route interface into ARouter navigations through a dynamic proxy. createService
 * wraps an interface in a proxy whose handler answers hashCode and equals by identity and sends
 * every other call to navigateRoute. navigateRoute reads the method's @Route2 path, builds a
 * Postcard, copies @Param-annotated arguments into it through putArgument, then navigates and
 * returns the navigation result, or null when there is no route or the build fails.
 */
package com.jaltetro.huiben

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import android.util.Log
import androidx.core.app.ActivityOptionsCompat
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger2
import router.Param
import router.Route2
import java.io.Serializable
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * router注解的核心入口.
 * create routerService with reflect and proxy
 */
object RouterFitProxy {
    private val TAG = "Routerfit"

    private val invokeProxy = InvocationHandler { proxy, method, args ->
        when {
            // hashCode and equals are answered here, so putting a proxy in a map or set compares
            // identities and never triggers a navigation.
            method.declaringClass == Any::class.java && method.name == "hashCode" ->
                System.identityHashCode(proxy)
            method.declaringClass == Any::class.java && method.name == "equals" ->
                proxy === args?.getOrNull(0)
            else -> navigateRoute(method, args, null)
        }
    }

    /**
     * The handler always passes a null context, so it reaches postcard.navigation() with no
     * context.
     */
    private fun navigateRoute(method: Method, args: Array<Any?>?, context: Context?): Any? {
        //get route path from @Route2 annotation
        val routePath = method.annotations.firstOrNull {
            it is Route2
        }.let { (it as? Route2)?.path }

        // Methods without @Route2 (including toString) return null without navigating.
        routePath ?: return null //if route path is null ,skip

        //uri to postcard
        val postcard = kotlin.runCatching {
            // A path that fails to parse or build is logged and turns the call into a no-op
            // returning null.
            ARouter.getInstance().build(Uri.parse(routePath))
        }.onFailure {
            Logger2.error("routerErr:some err in ${TAG},errMessage:${it.message} Uri:$routePath")
        }.getOrNull()

        postcard ?: return null

        if (args != null) {
            for (argsIndex in args.indices) {
                val arg = args[argsIndex]
                val paramAnnotations: Array<Annotation> = method.parameterAnnotations[argsIndex]
                val paramName = paramAnnotations.firstOrNull {
                    it is Param
                }.let {
                    (it as? Param)
                }

                // Arguments are matched to parameters by position, and the first parameter without
                // @Param stops the loop. For (@Param a, b, @Param c), only a is put.
                val isObject = paramName?.isObject ?: false
                val name = paramName?.name
                //annotations中的参数名和方法参数长度不相等时结束循环
                name ?: break

                putArgument(postcard, name, arg, isObject)
            }
        }

        return if (context == null) postcard.navigation() else postcard.navigation(context)
    }

    private fun putArgument(postcard: Postcard, name: String, value: Any?, isObject: Boolean) {
        // Null arguments add no extra to the Postcard.
        value ?: return

        if (isObject) {
            Log.d(TAG, "isObject")
            postcard.withObject(name, value)
            return
        }

        // Order matters: String and boxed primitives are also Serializable, so they must be
        // checked before Serializable to keep their typed extras.
        when (value) {
            is String -> postcard.withString(name, value)
            is Boolean -> postcard.withBoolean(name, value)
            is Int -> postcard.withInt(name, value)
            is Long -> postcard.withLong(name, value)
            is Float -> postcard.withFloat(name, value)
            is Double -> postcard.withDouble(name, value)
            is Byte -> postcard.withByte(name, value)
            is Serializable -> postcard.withSerializable(name, value)
            is Parcelable -> postcard.withParcelable(name, value)
            is CharSequence -> postcard.withCharSequence(name, value)
            is ActivityOptionsCompat -> postcard.withOptionsCompat(value)
            else -> postcard.withObject(name, value)
        }
    }

    /**
     * The proxy implements only routerService, so the unchecked cast matches it.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> createService(routerService: Class<T>): T =
        Proxy.newProxyInstance(routerService.classLoader, arrayOf(routerService), invokeProxy)
                as T
}
