/*
 * Lifecycle observer that runs one callback when its owner reaches a chosen event, ON_DESTROY by
 * default. Only pause, stop and destroy are observed, so choosing any other event means the
 * callback never fires.
 */
package cn.ralneza.jaltetro.android.client.feat.account.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * 描述：协程的生命周期观察者
 */
open class LifecycleCoroutineListener(
        private val listenEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
        private val callback: () -> Unit
): LifecycleObserver {

    /**
     * Each annotated method reports its event here. The callback runs on every matching
     * occurrence, so a pause listener fires on each pause.
     */
    private fun handleEvent(e: Lifecycle.Event) {
        if (e == listenEvent) {
            callback()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        handleEvent(Lifecycle.Event.ON_DESTROY)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        handleEvent(Lifecycle.Event.ON_PAUSE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        handleEvent(Lifecycle.Event.ON_STOP)
    }

}
