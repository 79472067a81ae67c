/*
 * String-keyed store of Parcelable values; callers of get may omit defaultValue, which is then
 * null.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage

import android.os.Parcelable

interface IAccountStorage {
    fun put(key: String, value: Parcelable): Boolean

    fun <T : Parcelable?> get(key: String, tClass: Class<T>, defaultValue: T? = null): T?

    fun containsKey(key: String): Boolean

    fun remove(key: String)
}
