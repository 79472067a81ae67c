/*
 * Adds an optional onIdle hook, empty by default, to the popup callbacks.
 */
package com.jaltetro.huiben.home.content.pop

import com.jaltetro.huiben.home.content.HomeActivity

interface PopStep : PopTrigger {
    fun onIdle(ac: HomeActivity) {}
}
