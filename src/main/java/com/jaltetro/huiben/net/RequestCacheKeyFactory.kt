/*
 * Creates a listener for each call: a CacheKey built from the string form of the request's
 * hashCode.
 */
package com.jaltetro.huiben.net

import okhttp3.Call
import okhttp3.EventListener

class RequestCacheKeyFactory : EventListener.Factory {

    override fun create(call: Call): EventListener {
        return CacheKey(call.request().hashCode().toString())
    }

}
