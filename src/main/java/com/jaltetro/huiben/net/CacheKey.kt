package com.jaltetro.huiben.net

import okhttp3.EventListener

/**
 * The event listener that RequestCacheKeyFactory gives each call: it carries the key of the call's
 * request (the request's hash code), so events of one call can be told apart.
 */
class CacheKey(val key: String) : EventListener()
