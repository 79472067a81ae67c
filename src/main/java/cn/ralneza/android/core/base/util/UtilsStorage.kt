/*
 * Keeps a few utility values in one key-value store, opened lazily under the id from mmapId and
 * reached through the lazily built singleton me. Reads fall back to 0, false or an empty string.
 * putSeewoGray writes both gray fields, which IsSeewoGrayDisable reads.
 */
package cn.ralneza.android.core.base.util

import cn.ralneza.android.core.base.kv.BaseMMKVStorage
import cn.ralneza.android.core.base.kv.KVStorage

class UtilsStorage {
    companion object {
        private const val KEY_DEVICE_LAND_GRAY = "deivce_land"
        private const val KEY_SEEWO_GRAY_VERSION = "seewo_gray_version"
        private const val KEY_SEEWO_GRAY_DISABLE = "seewo_gray_disable"

        val me by lazy {
            UtilsStorage()
        }
    }

    val kv: KVStorage by lazy {
        object : BaseMMKVStorage() {

            override fun getMMapId(): String {
                return mmapId()
            }
        }
    }

    fun mmapId(): String {
        return "mmkvModeUtils"
    }


    val landGray: Int
        get() = kv.getInt(key = KEY_DEVICE_LAND_GRAY, def = 0)

    fun putLandGray(grayValue: Int) {
        kv.put(key = KEY_DEVICE_LAND_GRAY, grayValue)
    }


    val seewoGrayDisable: Boolean
        get() = kv.getBoolean(key = KEY_SEEWO_GRAY_DISABLE, def = false)

    val seewoGrayVersion: String
        get() = kv.getString(key = KEY_SEEWO_GRAY_VERSION, def = "")

    /**
     * 设置触达 的值 是否能禁用  否则与对应的 版本比较 小于版本则 展示 ，反之则rm
     * @param enable Boolean
     * @param version String?
     */
    fun putSeewoGray(enable: Boolean, version: String?) {
        kv.put(key = KEY_SEEWO_GRAY_DISABLE, enable)
        // A null version is stored as empty, which makes IsSeewoGrayDisable return false even when
        // enable is true.
        kv.put(key = KEY_SEEWO_GRAY_VERSION, version ?: "")
    }
}
