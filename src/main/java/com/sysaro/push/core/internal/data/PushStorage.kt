package com.sysaro.push.core.internal.data

/**
 * getString may return null, which callers must handle.
 */
interface PushStorage {

        fun putString(key: String, value: String)

        fun getString(key: String): String?

}
