/*
 * Callbacks for a home popup step. Each has an empty default, so implementers override only what
 * they use.
 */
package com.jaltetro.huiben.home.content.pop

import com.jaltetro.huiben.home.content.HomeActivity

interface PopTrigger {
    fun onPrepare(ac: HomeActivity) {

    }

    fun onResume(ac: HomeActivity) {

    }

    fun onShow(ac: HomeActivity) {

    }

    fun onFinish(ac: HomeActivity) {

    }
}
