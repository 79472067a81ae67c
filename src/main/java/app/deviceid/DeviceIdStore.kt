/*
 * Keeps device ID, UUID and OAID strings in one multi-process MMKV store, initializing MMKV lazily
 * on access; getters return an empty string when a key is missing.
 */
package app.deviceid

import android.content.Context
import com.tencent.mmkv.MMKV

internal object DeviceIdStore {

    /**
     * Called by every accessor, so whichever runs first initializes MMKV.
     */
    private fun openStore(context: Context): MMKV {
        // Initialize MMKV only when no root directory has been set up yet.
        if (MMKV.getRootDir() == null || MMKV.getRootDir().isEmpty()) {
            MMKV.initialize(context)
        }

        // Multi-process mode lets the app's other processes read and write the same store.
        return MMKV.mmkvWithID("UniqueDeviceID_KV", MMKV.MULTI_PROCESS_MODE)
    }

    fun getDeviceId(context: Context): String {
        return openStore(context).getString("deviceID", "").orEmpty()
    }

    fun getUuid(context: Context): String {
        return openStore(context).getString("UUID", "").orEmpty()
    }

    fun putDeviceId(deviceID: String?, context: Context) {
        openStore(context).putString("deviceID", deviceID)
    }

    fun putOaid(oaid: String?, context: Context) {
        openStore(context).putString("OAID", oaid)
    }

    fun getOaid(context: Context): String {
        return openStore(context).getString("OAID", "").orEmpty()
    }

    fun putUuid(uuid: String?, context: Context) {
        openStore(context).putString("UUID", uuid)
    }
}
