package router

/**
 * The ARouter path a route-interface method (or property getter) opens; RouterFitProxy and
 * ServiceLocator read it when the method is called.
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Route2(val path: String)
