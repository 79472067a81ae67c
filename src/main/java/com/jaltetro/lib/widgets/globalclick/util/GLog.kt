/*
 * Logging under one fixed tag that is gated on a debug flag. Every call is dropped unless isDebug
 * is set, and isDebug defaults to false.
 */
package com.jaltetro.lib.widgets.globalclick.util

import logging.Logger2

class GLog private constructor() {
    /**
     * Throwing here blocks any instance, even one made through reflection; only the companion
     * members are meant to be used.
     */
    init {
        throw IllegalStateException("you can't instantiate me!")
    }

    companion object {
        const val TAG = "GlobalClick"
        var isDebug = false

        fun d(  message: String) {
            if (isDebug) {
                Logger2.tag(TAG).debug(message)
            }
        }

        fun e(  message: String) {
            if (isDebug) {
                Logger2.tag(TAG).error(message)
            }
        }

        fun w( message: String) {
            if (isDebug) {
                Logger2.tag(TAG).warn(message)
            }
        }
    }
}
