/*
 * Asks each known content-provider authority in turn for a device identifier and returns the first
 * non-empty one.
 */
package app.deviceid

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import app.provider.ProviderAuthorities

internal object DeviceIdResolver {

    fun resolveDeviceId(context: Context, id: String): String {
        var deviceId: String? = ""
        for (valid in ProviderAuthorities.authorities) {
            val uri = Uri.parse("content://${valid}.deviceId/${id}")
            // The identifier arrives as the provider's reported type string, not as a query
            // result.
            deviceId = context.contentResolver.getType(uri)
            Log.i("CPUtils", "uri:${uri};deviceId=${deviceId}")
            if (!TextUtils.isEmpty(deviceId)) {
                break
            }
        }

        // Empty when no authority answered, including when the authority list is empty.
        return deviceId.orEmpty()
    }
}
