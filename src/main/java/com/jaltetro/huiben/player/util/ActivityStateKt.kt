/*
 * Checks whether a Context is an Activity that is neither finishing nor destroyed, logging both
 * flags whenever an Activity is checked.
 */
package com.jaltetro.huiben.player.util

import android.app.Activity
import android.content.Context
import logging.Logger2

fun Context.isContextAlive(): Boolean {
    with(this) {
        return this is Activity && isActivityAlive()
    }
}

fun Activity.isActivityAlive(): Boolean {
    Logger2.e("isFinishing = ${this.isFinishing}, isDestroyed= ${this.isDestroyed}")
    return if (isFinishing) false else !isDestroyed
}
