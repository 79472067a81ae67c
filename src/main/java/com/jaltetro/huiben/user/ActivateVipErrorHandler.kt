/*
 * Reports a failed VIP activation: prints the stack trace, then calls back with null.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.bean.UnActiveVipBean

class ActivateVipErrorHandler(
    private val exception: Throwable,
    private val callback: (UnActiveVipBean?) -> Unit
) {

    fun handle() {
        exception.printStackTrace()
        callback(null)
    }

}
