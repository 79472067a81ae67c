package router

/**
 * The route path of a route-interface method or property getter. RouterFitProxy and
 * com.jaltetro.huiben.ServiceLocator build an ARouter postcard for it: a provider or fragment
 * route returns its object, an activity route starts the activity.
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Route2(val path: String)
