/*
 * Prints the exception, then gives the callback false on Main.
 */
package com.jaltetro.huiben.user

internal suspend fun reportRefreshFailure(exception: Throwable, call: ((Boolean) -> Unit)?) {
    exception.printStackTrace()
    notifyRefreshFalse(call)
}
