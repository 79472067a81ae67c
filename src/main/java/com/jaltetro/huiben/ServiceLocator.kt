package com.jaltetro.huiben

import android.content.Context
import android.os.Parcelable
import android.util.Log
import cn.ralneza.build.jservice.JServiceManager
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import java.io.Serializable
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap

/**
 * Gives the route interfaces (ServiceRoute, UserServiceRoute, DialogRoute, RouteNavigator, ...)
 * their implementation, once per interface.
 *
 * A class registered with JServiceManager is returned as it is; a route class (not an interface) is
 * created once with its no-argument constructor. For an interface a proxy answers each call
 * through ARouter:
 * - a method (or property getter) annotated with a route path (`path`, as @Route2 / @Route carry it)
 *   builds that route, puts the arguments named by their parameter annotations (`name`, as @Param
 *   carries it) and navigates: a provider or fragment route returns its object, an activity route
 *   starts the activity (with the Context argument, when one is passed);
 * - a method without a path that returns an ARouter IProvider interface finds it by type;
 * - else the JService implementation of the returned type, if any.
 */
object ServiceLocator {

    private const val TAG = "ServiceLocator"

    private val routes = ConcurrentHashMap<Class<*>, Any>()

    val instance: ServiceLocator
        get() = this

    @JvmStatic
    operator fun <T> get(routeClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return routes.getOrPut(routeClass) { create(routeClass) } as T
    }

    @JvmStatic
    fun <T> getService(routeClass: Class<T>): T = get(routeClass)

    @JvmStatic
    fun <T> getRoute(routeClass: Class<T>): T = get(routeClass)

    @JvmStatic
    fun <T> serviceOf(routeClass: Class<T>): T = get(routeClass)

    private fun create(routeClass: Class<*>): Any {
        JServiceManager.instance.getService(routeClass)?.let { return it }
        if (!routeClass.isInterface) {
            return routeClass.getDeclaredConstructor().newInstance()
        }
        return Proxy.newProxyInstance(routeClass.classLoader, arrayOf(routeClass), handler)
    }

    private val handler = InvocationHandler { proxy, method, args ->
        if (method.declaringClass == Any::class.java) {
            return@InvocationHandler when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                else -> proxy.javaClass.interfaces.joinToString(prefix = "Route(", postfix = ")") { it.name }
            }
        }
        val path = annotationValue(method.annotations, "path")
        if (!path.isNullOrEmpty()) {
            return@InvocationHandler navigate(path, method, args)
        }
        val type = method.returnType
        if (IProvider::class.java.isAssignableFrom(type)) {
            return@InvocationHandler ARouter.getInstance().navigation(type)
        }
        JServiceManager.instance.getService(type)
    }

    private fun navigate(path: String, method: Method, args: Array<Any?>?): Any? {
        val postcard = ARouter.getInstance().build(path)
        var context: Context? = null
        if (args != null) {
            val paramAnnotations = method.parameterAnnotations
            for (i in args.indices) {
                val arg = args[i]
                val name = annotationValue(paramAnnotations[i], "name")
                if (name.isNullOrEmpty()) {
                    if (arg is Context && context == null) context = arg
                    continue
                }
                val isObject = annotationValue(paramAnnotations[i], "isObject") == "true"
                putArgument(postcard, name, arg, isObject)
            }
        }
        return try {
            if (context == null) postcard.navigation() else postcard.navigation(context)
        } catch (e: Exception) {
            Log.e(TAG, "route $path failed", e)
            null
        }
    }

    /** The value of the first annotation member called [member], as text, or null. */
    private fun annotationValue(annotations: Array<Annotation>, member: String): String? {
        for (annotation in annotations) {
            val getter = try {
                annotation.annotationClass.java.getMethod(member)
            } catch (e: NoSuchMethodException) {
                continue
            }
            return getter.invoke(annotation)?.toString()
        }
        return null
    }

    private fun putArgument(postcard: Postcard, name: String, value: Any?, isObject: Boolean) {
        value ?: return
        if (isObject) {
            postcard.withObject(name, value)
            return
        }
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
            else -> postcard.withObject(name, value)
        }
    }
}
