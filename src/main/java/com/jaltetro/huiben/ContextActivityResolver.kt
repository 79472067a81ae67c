package com.jaltetro.huiben

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Finds activities behind contexts: the activity a (wrapped) context belongs to, and whether a list
 * of activities holds one of a given class.
 */
object ContextActivityResolver {

    /** The activity behind [context], unwrapping ContextWrappers; null for an application or service context. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current != null) {
            if (current is Activity) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }

    /** Whether [activities] holds an activity of [clazz] (or of a subclass of it). */
    @JvmStatic
    fun containsActivity(activities: List<Activity>, clazz: Class<out Activity>): Boolean {
        return activities.any { clazz.isInstance(it) }
    }
}
