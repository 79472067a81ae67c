/*
 * Lazily builds one shared instance from the argument of the first call, using double-checked
 * locking on a volatile field; later calls return that instance and ignore their argument.
 */
package com.jaltetro.lib.downloader.ktx.single

/**
 * 单例模式
 *
 */
@Suppress("NAME_SHADOWING")
open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!(arg)
                instance = created
                // Dropping the creator frees it once it has been used, since it is never called
                // again.
                creator = null
                created
            }
        }
    }
}
