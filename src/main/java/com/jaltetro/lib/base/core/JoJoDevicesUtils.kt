/*
 * Gives each install an identifier that is created once and kept in the "JoJoDevicesUtils"
 * SharedPreferences file. getUniqueDeviceId checks the in-memory udid first, then the stored
 * value, and only then creates and saves a new one with the prefix "9". The volatile field and the
 * synchronized second check make concurrent first calls share one value.
 */
package com.jaltetro.lib.base.core

import com.blankj.utilcode.util.SPUtils

import java.util.UUID

import kotlin.text.Charsets

object JoJoDevicesUtils {
    private const val KEY_UNIQUE_DEVICE_ID = "JOJO_UDID"

    @Volatile
    private var udid: String? = null

    /**
     * 获取缓存udid
     */
    private fun getCacheUdid(): String? {
        val spUtils = SPUtils.getInstance("JoJoDevicesUtils")
        val uniqueDeviceId = spUtils.getString(KEY_UNIQUE_DEVICE_ID)
        return uniqueDeviceId.let {
            if (it.isNullOrEmpty()) {
                null
            } else {
                it
            }
        }
    }

    /**
     * 生成udid
     */
    private fun getUdid(prefix: String, id: String): String {
        // An empty id gives a random UUID. Any other id gives a name-based UUID, so the same id
        // always maps to the same result. Either way "9" plus 32 hex digits makes 33 characters.
        return if (id == "") {
            prefix + (UUID.randomUUID().toString()).replace("-", "");
        } else {
            prefix + (UUID.nameUUIDFromBytes(id.toByteArray(Charsets.UTF_8))).toString().replace("-", "")
        }
    }

    /**
     * 获取设备的uniqueId标识
     */
    @JvmStatic
    fun getUniqueDeviceId(): String {
        // Double-checked: the fast path reads the volatile field without a lock, and only a first
        // call takes the lock and touches storage.
        return udid ?: synchronized(this) {
            udid
            ?: (getCacheUdid() ?: saveUdid("9", "")).also {
                udid = it
            }
        }
    }

    /**
     * 生成并存储udid
     */
    private fun saveUdid(prefix: String, id: String): String {
        val uniqueId = getUdid(prefix, id)
        val spUtils = SPUtils.getInstance("JoJoDevicesUtils")
        spUtils.put(KEY_UNIQUE_DEVICE_ID, uniqueId)
        return uniqueId
    }
}
