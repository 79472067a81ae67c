/*
 * Contract for handing a message string onward, with an optional Context.
 */
package com.sysaro.push.core.internal.data

import android.content.Context

interface JoJoPushDataSender {
    fun sendData(context: Context?, msg: String)
}
