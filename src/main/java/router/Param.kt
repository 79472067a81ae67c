package router

/**
 * Names the extra that a parameter of a @Route2 method is put under (RouterFitProxy); isObject
 * passes the value through the router's object serializer instead of as a typed extra.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Param(val name: String, val isObject: Boolean = false)
