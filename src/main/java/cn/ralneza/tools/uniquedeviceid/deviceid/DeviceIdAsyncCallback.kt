/*
 * Turns an asynchronously delivered OAID into a prefixed device ID string for the wrapped
 * callback.
 */
package cn.ralneza.tools.uniquedeviceid.deviceid

import android.content.Context

internal class DeviceIdAsyncCallback(
    private val callback: (String) -> Unit,
    private val context: Context
) : (String) -> Unit {
    override fun invoke(oaid: String) {
        var deviceIdChecked: String = ""
        // The literal "default" yields an empty string, and an empty OAID falls back to "uuid="
        // plus fetchUuid.
        if (oaid != "default") {
            deviceIdChecked = if (oaid.isNotEmpty()) "oaid=$oaid" else "uuid=${DeviceIdManager.fetchUuid(context)}"
        }

        callback(deviceIdChecked)
    }
}
