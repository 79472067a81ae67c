/*
 * Decides whether a failed request is worth retrying: unknown-host and unknown-service errors give
 * false, and any other throwable gives true.
 */
package com.jaltetro.lib.downloader.ktx.single

import java.net.UnknownHostException
import java.net.UnknownServiceException

/**
 * Throwable 扩张类
 *
 */

fun Throwable.isRetry(): Boolean {
    var show = true
    if (this is UnknownHostException || this is UnknownServiceException) {
        show = false
    }
    return show
}
