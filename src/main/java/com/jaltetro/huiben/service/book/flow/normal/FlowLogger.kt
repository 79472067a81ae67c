package com.jaltetro.huiben.service.book.flow.normal

import logging.Logger2

/**
 * The log of the open-book flows (normal, ella, sherlock), written through Logger2 under the tag
 * "FlowLogger". One instance, handed out by getInstance()/get()/instance()/logger().
 */
class FlowLogger private constructor() : Logger2.Tagged(TAG) {

    fun logDebug(message: String?, vararg args: Any?) = write(android.util.Log.DEBUG, null, message, args)

    companion object {
        private const val TAG = "FlowLogger"
        private val INSTANCE by lazy { FlowLogger() }

        @JvmStatic
        fun getInstance(): FlowLogger = INSTANCE

        @JvmStatic
        fun get(): FlowLogger = INSTANCE

        @JvmStatic
        fun instance(): FlowLogger = INSTANCE

        @JvmStatic
        fun logger(): FlowLogger = INSTANCE
    }
}
