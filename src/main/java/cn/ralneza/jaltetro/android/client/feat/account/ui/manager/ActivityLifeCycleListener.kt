package cn.ralneza.jaltetro.android.client.feat.account.ui.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Follows the activities of the app for the account SDK (页面生命周期监听): the activity on top
 * (last created or resumed), every living activity (so the SDK can finish them all) and which activities were
 * stopped, to tell a real return to the foreground from a first start or a short pause.
 */
object ActivityLifeCycleListener : Application.ActivityLifecycleCallbacks {

    private var registeredOn: Application? = null
    private var top: WeakReference<Activity>? = null
    private val activities = mutableListOf<WeakReference<Activity>>()
    private val stopped = mutableSetOf<Int>()

    /** The last created or resumed activity that is still alive, or null. */
    val topActivity: Activity?
        get() = top?.get()?.takeUnless { it.isFinishing }

    /** Registers the callbacks on [app]; later calls with the same app do nothing. */
    @JvmStatic
    fun init(app: Application) {
        if (registeredOn === app) return
        registeredOn?.unregisterActivityLifecycleCallbacks(this)
        registeredOn = app
        app.registerActivityLifecycleCallbacks(this)
    }

    /** True when [activity] is resuming after it was stopped (back to the foreground). */
    @JvmStatic
    fun realResume(activity: Activity): Boolean = System.identityHashCode(activity) in stopped

    /** Finishes every living activity. */
    @JvmStatic
    fun finishAll() {
        val living = activities.mapNotNull { it.get() }
        activities.clear()
        living.forEach { if (!it.isFinishing) it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(WeakReference(activity))
        // A page that is being created is already the top one for the code its create runs
        // (TranslucentActivity's actions look for themselves there).
        top = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        top = WeakReference(activity)
        stopped.remove(System.identityHashCode(activity))
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        stopped.add(System.identityHashCode(activity))
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
        stopped.remove(System.identityHashCode(activity))
        if (top?.get() === activity) top = null
    }
}
