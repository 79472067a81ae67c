package com.jaltetro.huiben.ad.agdivision

import android.os.Handler
import android.os.Looper

/**
 * The age-division ad config of this launch: enabled when the config centre gives one. Answers
 * asked before the config has come are given on the main thread when it comes.
 */
object AgeDivisionHelper {

    @Volatile
    private var config: NewAgeDivisionConfigBean? = null

    @Volatile
    private var configLoaded = false

    private val waiting = mutableListOf<(Boolean) -> Unit>()

    private val mainHandler = Handler(Looper.getMainLooper())

    fun updateConfig(config: NewAgeDivisionConfigBean?) {
        val callbacks = synchronized(waiting) {
            this.config = config
            configLoaded = true
            waiting.toList().also { waiting.clear() }
        }
        val enabled = isEnabled()
        callbacks.forEach { callback -> mainHandler.post { callback(enabled) } }
    }

    fun isEnabled(): Boolean = config != null

    fun checkEnabled(callback: ((Boolean) -> Unit)?) {
        callback ?: return
        synchronized(waiting) {
            if (!configLoaded) {
                waiting.add(callback)
                return
            }
        }
        callback(isEnabled())
    }
}
