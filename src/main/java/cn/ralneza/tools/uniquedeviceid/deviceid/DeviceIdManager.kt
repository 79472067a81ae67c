/*
 * Supplies a device ID shaped "oaid=..." or "uuid=...", cached in a volatile field and persisted
 * through DeviceIdStore. loadDeviceId tries the cached field, then the store, then
 * DeviceIdResolver. Only when all of these are empty does it build a new ID from the OAID, or else
 * the UUID, and save it to the store. DeviceIdOrNullCallback also writes the cached field.
 */
package cn.ralneza.tools.uniquedeviceid.deviceid

import android.content.Context
import android.text.TextUtils
import oaid.OaidProvider
import app.deviceid.DeviceIdResolver
import app.deviceid.DeviceIdStore
import app.uuid.UuidProvider

/**
 * 设备ID-提供设备ID
 */
object DeviceIdManager {
    /**
     * 设备id-缓存
     */
    @Volatile
    internal lateinit var deviceId: String

    /**
     * 同步获取设备ID
     */
    fun loadDeviceId(context: Context): String {
        var idChecked: String = ""
        // 检测本地变量是否被初始化
        if (!::deviceId.isInitialized || deviceId.isEmpty()) {
            deviceId = readStoredDeviceId(context)
        }
        if (deviceId.isNotEmpty()) {
            idChecked = deviceId
        } else {
            deviceId = buildDeviceId(context)
            DeviceIdStore.putDeviceId(deviceId, context)
            idChecked = deviceId
        }
        return idChecked
    }

    /**
     * 生成设备ID
     */
    private fun buildDeviceId(context: Context): String {
        var deviceIdChecked = ""
        val oaid = fetchOaid(context)
        if (oaid.isNotEmpty()) {
            deviceIdChecked = "oaid=$oaid"
        } else {
            val uuid = fetchUuid(context)
            deviceIdChecked = "uuid=$uuid"
        }
        return deviceIdChecked
    }

    private fun fetchOaid(context: Context): String {
        return OaidProvider.getOaid(context)
    }

    internal fun fetchUuid(context: Context): String {
        return UuidProvider.getUuid(context)
    }

    /**
     * 读取缓存的deviceId
     */
    private fun readStoredDeviceId(context: Context): String {
        var deviceId = DeviceIdStore.getDeviceId(context)
        if (TextUtils.isEmpty(deviceId)) {
            // Fallback lookup with the "deviceid=" key; a value found here is saved to the store
            // so later reads find it there directly.
            deviceId = DeviceIdResolver.resolveDeviceId(context, "deviceid=")
            if (!TextUtils.isEmpty(deviceId)) {
                DeviceIdStore.putDeviceId(deviceId, context)
            }
        }
        return deviceId
    }
}
