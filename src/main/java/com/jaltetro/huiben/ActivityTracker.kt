package com.jaltetro.huiben

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.Utils

/**
 * Keeps the stack of live activities (oldest first) and the application.
 *
 * [init] registers lifecycle callbacks so every activity is tracked; BaseActivity also adds and
 * removes itself, which is harmless since an activity is kept once.
 */
object ActivityTracker {

    @Volatile
    private var application: Application? = null

    private val activities = ArrayList<Activity>()

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = addActivity(activity)
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) = removeActivity(activity)
    }

    /**
     * Keeps [app] and starts tracking its activities. Safe to call more than once.
     */
    @JvmStatic
    fun init(app: Application) {
        if (application === app) return
        application?.unregisterActivityLifecycleCallbacks(callbacks)
        application = app
        app.registerActivityLifecycleCallbacks(callbacks)
    }

    val instance: ActivityTracker
        get() = this

    /** The application: the one given to [init], else the one blankj's Utils finds. */
    val app: Application
        get() = application ?: Utils.getApp()

    @JvmStatic
    fun getContext(): Context = app

    @JvmStatic
    fun addActivity(activity: Activity) {
        synchronized(activities) {
            if (!activities.contains(activity)) activities.add(activity)
        }
    }

    @JvmStatic
    fun removeActivity(activity: Activity) {
        synchronized(activities) { activities.remove(activity) }
    }

    /** The most recently started activity that is still alive, or null. */
    @JvmStatic
    fun currentActivity(): Activity? = synchronized(activities) {
        activities.lastOrNull { !it.isFinishing }
    }

    @JvmStatic
    fun getCurrentActivity(): Activity? = currentActivity()

    /** The activity on top of the stack, finishing or not. */
    @get:JvmName("topActivityValue")
    val topActivity: Activity?
        get() = synchronized(activities) { activities.lastOrNull() }

    @JvmStatic
    fun getTopActivity(): Activity? = topActivity

    /** A copy of the stack, oldest first. */
    @JvmStatic
    fun getActivities(): List<Activity> = synchronized(activities) { ArrayList(activities) }

    @JvmStatic
    fun getActivityList(): List<Activity> = getActivities()

    @get:JvmName("activityStackValue")
    val activityStack: ActivityStack = ActivityStack()

    val stack: ActivityStack
        get() = activityStack

    @JvmStatic
    fun getActivityStack(): List<Activity> = getActivities()

    /** Finishes every tracked activity, newest first. */
    @JvmStatic
    fun finishAll() {
        val list = getActivities()
        for (i in list.indices.reversed()) {
            val activity = list[i]
            if (!activity.isFinishing) activity.finish()
        }
    }

    /** The stack seen as one object (callers write `ActivityTracker.stack.currentActivity()`). */
    class ActivityStack internal constructor() {
        fun currentActivity(): Activity? = ActivityTracker.currentActivity()
        fun topActivity(): Activity? = ActivityTracker.topActivity
        fun getActivities(): List<Activity> = ActivityTracker.getActivities()
    }
}
