package com.jaltetro.huiben.util

import logging.Logger2

/** Writes a named user event (an entrance opened, a button used) to the log under "EventLogger". */
object EventLogger {
    private val logger = Logger2.tag("EventLogger")

    @JvmStatic
    fun logEvent(name: String) = logger.info(name)
}
