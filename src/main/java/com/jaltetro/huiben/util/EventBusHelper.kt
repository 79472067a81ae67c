/*
 * Registers and unregisters subscribers on the default EventBus, checking isRegistered first. A
 * repeated register, or an unregister of an object that is not registered, then does nothing. The
 * Activity, Fragment and Any variants run the same steps, and instance only returns the object
 * itself.
 */
package com.jaltetro.huiben.util

import android.app.Activity
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus

object EventBusHelper {

    /** The helper itself, for callers that reach it as `EventBusHelper.instance`. */
    val instance: EventBusHelper
        get() = this

    fun registerActivity(ac: Activity) {
        // The default EventBus throws when an already registered object is registered again, which
        // this check avoids.
        if (!EventBus.getDefault().isRegistered(ac)) {
            EventBus.getDefault().register(ac)
        }
    }

    fun registerFragment(fragment: Fragment) {
        if (!EventBus.getDefault().isRegistered(fragment)) {
            EventBus.getDefault().register(fragment)
        }
    }

    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    fun unregisterActivity(ac: Activity) {
        if (EventBus.getDefault().isRegistered(ac)) {
            EventBus.getDefault().unregister(ac)
        }
    }

    fun unregisterFragment(fragment: Fragment) {
        if (EventBus.getDefault().isRegistered(fragment)) {
            EventBus.getDefault().unregister(fragment)
        }
    }

    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber)
        }
    }

}
