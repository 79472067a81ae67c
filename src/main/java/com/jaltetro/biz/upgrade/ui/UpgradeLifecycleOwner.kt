/*
 * Provides a Lifecycle that always reports RESUMED and discards every observer, so nothing
 * registered through it is ever notified.
 */
package com.jaltetro.biz.upgrade.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 始终处于 RESUMED 状态的 LifecycleOwner，不分发生命周期事件
 */
internal class UpgradeLifecycleOwner : LifecycleOwner {
    override val lifecycle: Lifecycle get() {
        // A fresh object is built on each read, and it keeps no observers.
        return object : Lifecycle() {
            override fun addObserver(observer: LifecycleObserver) {

            }

            override fun removeObserver(observer: LifecycleObserver) {

            }

            override val currentState: State get() {
                return State.RESUMED
            }
        }
    }
}
