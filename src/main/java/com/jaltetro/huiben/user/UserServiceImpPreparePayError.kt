/*
 * Prints a pay-preparation exception and forwards its message to eventListener.
 */
package com.jaltetro.huiben.user

internal fun UserServiceImp.reportPreparePayError(exception: Throwable) {
    exception.printStackTrace()
    eventListener?.onError("", exception.message ?: "")
}
