/*
 * Returns a stable UUID, looked up in order: memory cache, local MMKV store, content-provider
 * lookup, then a fresh random UUID, storing whichever source supplied it.
 */
package app.uuid

import android.content.Context
import android.text.TextUtils
import app.deviceid.DeviceIdResolver
import app.deviceid.DeviceIdStore
import java.util.UUID

object UuidProvider {
    @Volatile
    private var cachedUuid: String? = null

    /**
     * Synchronized so concurrent first calls cannot each generate a different random UUID.
     */
    @Synchronized
    fun getUuid(context: Context): String {
        val inMemory = cachedUuid
        if (inMemory != null) {
            return inMemory
        }

        var uuid = DeviceIdStore.getUuid(context)
        cachedUuid = uuid
        if (!TextUtils.isEmpty(uuid)) {
            return uuid
        }

        uuid = DeviceIdResolver.resolveDeviceId(context, "uuid=")
        cachedUuid = uuid
        if (!TextUtils.isEmpty(uuid)) {
            DeviceIdStore.putUuid(uuid, context)
            return uuid
        }

        // Only reached when both the store and the providers gave nothing.
        uuid = UUID.randomUUID().toString()
        cachedUuid = uuid
        DeviceIdStore.putUuid(uuid, context)
        return uuid
    }
}
