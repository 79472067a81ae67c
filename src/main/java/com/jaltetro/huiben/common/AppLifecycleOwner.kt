/*
 * Provides one app-wide LifecycleOwner whose lifecycle getter raises the registry state to RESUMED
 * whenever it is lower.
 */
package com.jaltetro.huiben.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * 应用级 LifecycleOwner，获取 lifecycle 时保证状态至少为 RESUMED。
 */
class AppLifecycleOwner private constructor() : LifecycleOwner {
    companion object {
        private val instance = AppLifecycleOwner()
        fun getInstance() = instance
    }

    private val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() {
            // The state is only ever raised here, never lowered, so observers never receive
            // ON_DESTROY from this owner.
            if (registry.currentState.isAtLeast(Lifecycle.State.RESUMED).not()) {
                registry.currentState = Lifecycle.State.RESUMED
            }
            return registry
        }
}
