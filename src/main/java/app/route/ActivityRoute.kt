package app.route

import android.app.Activity
import kotlin.reflect.KClass

/**
 * Activity 路由注解 - 标记在方法上，指定该方法跳转的 Activity
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityRoute(
    val activityClass: KClass<out Activity>
)
