/*
 * Load callbacks in which only onFinish() must be implemented; the others default to no-ops.
 */
package com.jaltetro.huiben.anibook.jojo.pic

interface LoadListener {
    fun onStart() {}

    fun onSuccess() {

    }

    fun onError(e: Exception) {

    }

    fun onFinish()
}
