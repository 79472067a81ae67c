/*
 * Declares a callback contract with two argument-free methods, onDestroy and close.
 */
package com.jaltetro.huiben.service.book

interface ViewLifecycleCallback {

    fun onDestroy()

    fun close()

}
