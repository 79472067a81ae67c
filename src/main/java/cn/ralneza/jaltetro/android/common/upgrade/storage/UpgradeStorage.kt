/*
 * Keeps one persistent flag recording whether an upgrade is in progress. It is stored in an
 * MMKV-backed key-value store under the map id UpgradeStorage and reached through the shared
 * instance me.
 */
package cn.ralneza.jaltetro.android.common.upgrade.storage

import cn.ralneza.android.core.base.kv.BaseMMKVStorage
import cn.ralneza.android.core.base.kv.KVStorage

internal class UpgradeStorage {

    private val kv: KVStorage by lazy {
        object : BaseMMKVStorage() {
            override fun getMMapId(): String {
                return "UpgradeStorage"
            }
        }
    }

    // 是否正在升级
    fun isUpgrade(): Boolean {
        // Reads false if the flag was never written.
        return kv.getBoolean(KEY_IS_UPGRADE, false)
    }

    // 设置升级状态
    fun setIsUpgrade(isUpgrade: Boolean) {
        kv.put(KEY_IS_UPGRADE, isUpgrade)
    }

    companion object {

        private const val KEY_IS_UPGRADE = "KEY_IS_UPGRADE"

        val me by lazy(UpgradeStorage::class.java) { UpgradeStorage() }
    }

}
