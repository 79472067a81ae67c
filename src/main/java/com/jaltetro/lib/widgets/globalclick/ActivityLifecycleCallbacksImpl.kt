package com.jaltetro.lib.widgets.globalclick

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Window

import com.jaltetro.lib.widgets.globalclick.internal.ClickAdaptStrategy

/**
 * Applies the click adapt strategy (the global click layers) to the window of every activity as it
 * is created; GlobalClickConfig registers it with the application.
 */
class ActivityLifecycleCallbacksImpl(private var clickAdaptStrategy: ClickAdaptStrategy?) :
    Application.ActivityLifecycleCallbacks {

    fun setAutoAdaptStrategy(strategy: ClickAdaptStrategy?) {
        clickAdaptStrategy = strategy
    }

    fun applyClickAdaptStrategy(window: Window) {
        clickAdaptStrategy?.applyAdapt(window)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        applyClickAdaptStrategy(activity.window)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
