/*
 * Keeps, per permission, a map from caller-chosen keys to saved statuses, stored as one JSON
 * object in a multi-process MMKV instance under the permission's value. Every public method
 * decodes the whole map again, and set writes the full map back after changing one entry.
 */
package cn.ralneza.android.core.common.permission.storage

import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.define.Status
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/**
 * 权限存储
 */
internal class StatusStorage {
    private val kv: MMKV by lazy { MMKV.mmkvWithID("jojo_permission_storage", MMKV.MULTI_PROCESS_MODE) }

    /**
     * A permission with nothing stored falls back to "{}", which gives an empty map.
     */
    private fun getPermissionStatusList(permission: Permission): HashMap<String, StatusItem> = GsonUtils.fromJson(
        kv.decodeString(permission.value, "{}"),
        object : TypeToken<HashMap<String, StatusItem>>() {}.type
    )

    private fun savePermissionStatusList(permission: Permission, statusList: HashMap<String, StatusItem>) {
        kv.encode(permission.value, GsonUtils.toJson(statusList))
    }

    fun contains(permission: Permission, key: String): Boolean {
        val statusList = getPermissionStatusList(permission)
        return statusList[key] != null
    }

    fun get(permission: Permission, key: String): Status {
        val statusList = getPermissionStatusList(permission)
        // A missing key, or an item with a null status, reads as Status.Denied, so get cannot tell
        // unknown from denied; contains can.
        return statusList[key]?.status?.let { Status.parse(it) } ?: Status.Denied
    }

    fun getAll(permission: Permission): Map<String, Status> {
        val statusList = getPermissionStatusList(permission)
        return statusList.mapValues { Status.parse(it.value.status) }
    }

    fun set(permission: Permission, key: String, status: Status) {
        val statusList = getPermissionStatusList(permission)
        // Replaces any earlier entry for this key and keeps all other keys.
        statusList[key] = StatusItem(status.value)
        savePermissionStatusList(permission, statusList)
    }
}
