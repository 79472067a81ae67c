package com.jaltetro.huiben

import android.app.Application
import androidx.fragment.app.FragmentActivity

/**
 * The activity stack as some callers name it; it reads [ActivityTracker].
 */
object ActivityHolder {

    val instance: ActivityHolder
        get() = this

    /** The current activity when it can host fragments, else null. */
    fun currentActivity(): FragmentActivity? = ActivityTracker.currentActivity() as? FragmentActivity

    @JvmStatic
    fun getApp(): Application = ActivityTracker.app

    @JvmStatic
    fun finishAll() = ActivityTracker.finishAll()

    @JvmStatic
    fun finishAllActivities() = ActivityTracker.finishAll()
}
