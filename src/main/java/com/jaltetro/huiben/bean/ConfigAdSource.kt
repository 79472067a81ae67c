/*
 * Adds a suspending name lookup to ConfigAdTarget that returns null unless overridden.
 */
package com.jaltetro.huiben.bean

interface ConfigAdSource : ConfigAdTarget {

    suspend fun fetchConfigName(key: String?): String? {
        return null
    }

}
