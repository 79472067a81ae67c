/*
 * IllegalArgumentException subtype that takes a message and an optional cause.
 */
package com.jaltetro.lib.downloader.exception

class ExistsInQueueException(message: String, cause: Throwable? = null) :
    IllegalArgumentException(message, cause)
