package cn.ralneza.build.jservice.utils

/**
 * Calls a method of an object by its name, with the given arguments (none when null).
 */
object ReflectionUtils {

    /**
     * Runs the public or declared method [methodName] of [target] (or of a superclass) that takes as many
     * parameters as [params] holds and returns its result; throws NoSuchMethodException when there is none.
     */
    @JvmStatic
    fun invoke(target: Any, methodName: String, params: Array<Any?>?): Any? {
        val args = params ?: emptyArray()
        var type: Class<*>? = target.javaClass
        while (type != null) {
            val method = (type.declaredMethods + type.methods).firstOrNull { it.name == methodName && it.parameterTypes.size == args.size }
            if (method != null) {
                method.isAccessible = true
                return method.invoke(target, *args)
            }
            type = type.superclass
        }
        throw NoSuchMethodException("${target.javaClass.name}.$methodName with ${args.size} parameters")
    }
}
