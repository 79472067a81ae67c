/*
 * Adapts an androidx lifecycle to ILifecycleListener. Once this observer is added to a
 * LifecycleOwner, each of the owner's six events calls the matching listener method; the owner
 * itself is not passed on.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Passes the owner's lifecycle events on to an ILifecycleListener.
 */
class BasicLifecycleObserver(private val listener: ILifecycleListener) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) = listener.lifecycleCreate()

    override fun onStart(owner: LifecycleOwner) = listener.lifecycleStart()

    override fun onResume(owner: LifecycleOwner) = listener.lifecycleResume()

    override fun onPause(owner: LifecycleOwner) = listener.lifecyclePause()

    override fun onStop(owner: LifecycleOwner) = listener.lifecycleStop()

    override fun onDestroy(owner: LifecycleOwner) = listener.lifecycleDestroy()
}
