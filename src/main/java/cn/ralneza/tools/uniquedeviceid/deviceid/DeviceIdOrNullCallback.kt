package cn.ralneza.tools.uniquedeviceid.deviceid

import android.content.Context
import android.text.TextUtils
import app.deviceid.DeviceIdStore

/**
 * Takes a device ID and, unless it is empty, makes it the cached DeviceIdManager value and
 * persists it.
 */
internal class DeviceIdOrNullCallback(private val context: Context): (String) -> Unit {
    override fun invoke(deviceId: String) {
        if (!TextUtils.isEmpty(deviceId)) {
            DeviceIdManager.deviceId = deviceId
            DeviceIdStore.putDeviceId(DeviceIdManager.deviceId, context)
        }
    }
}
