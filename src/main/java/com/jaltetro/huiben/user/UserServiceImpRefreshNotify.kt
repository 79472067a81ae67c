/*
 * Both helpers switch to Dispatchers.Main before invoking the optional callback, and a null
 * callback does nothing.
 */
package com.jaltetro.huiben.user

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifyRefreshFalse(call: ((Boolean) -> Unit)?) {
    withContext(Dispatchers.Main) { call?.invoke(false) }
}

internal suspend fun notifyRefreshResult(call: ((Boolean) -> Unit)?, has: Boolean) {
    withContext(Dispatchers.Main) { call?.invoke(has) }
}
