package com.sysaro.push.core.internal.data

/**
 * getString returns an empty string for a key that holds nothing.
 */
interface PushStorage {

        fun putString(key: String, value: String)

        fun getString(key: String): String

}
