package router

/** The extra name a route-interface method's argument is put under in the route's Postcard. */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Param(val name: String)
