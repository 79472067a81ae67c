package cn.ralneza.jaltetro.android.client.feat.account.ui.manager

import android.app.Activity

import java.lang.ref.WeakReference

/**
 * The open account pages (BaseActivity adds and removes itself), so a finished flow can close them
 * all.
 */
object AccountActivityManger {

    private val activities = mutableListOf<WeakReference<Activity>>()

    fun addActivity(activity: Activity) {
        activities.add(WeakReference(activity))
    }

    fun removeActivity(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
    }

    fun finishAll() {
        val living = activities.mapNotNull { it.get() }
        activities.clear()
        living.forEach { if (!it.isFinishing) it.finish() }
    }
}
