/*
 * Returns the device OAID by trying a cached field, then DeviceIdStore, then DeviceIdResolver, and
 * finally a one-time blocking fetch through SupplierFetcher. Before resolving, getOaid loads the
 * native library once via initialize and loadNativeLibrary. Volatile flags shared across threads
 * track loading, in-progress initialization and whether the supplier fetch already ran. Non-empty
 * results are written back to DeviceIdStore.
 */
package oaid

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.bun.miitmdid.interfaces.IdSupplier
import app.deviceid.DeviceIdResolver
import app.deviceid.DeviceIdStore
import java.util.concurrent.CountDownLatch

object OaidProvider {

    @Volatile
    private lateinit var oaid: String

    @Volatile
    private var initialized = false

    @Volatile
    private var initializing = false

    @Volatile
    private var libraryLoaded = false

    /**
     * Set after the first supplier fetch even when it yields an empty string, so later calls never
     * fetch again.
     */
    @Volatile
    private var fetched = false

    /**
     * Only stored and returned here; nothing in this object invokes it.
     */
    @Volatile
    private var remoteCertCallback: ((RemoteCertCallback) -> Unit)? = null

    // Cached value first, then the stored one, then the resolver (whose result gets stored).
    private fun resolveOaid(context: Context): String {
        if (this::oaid.isInitialized) {
            return oaid
        }
        val store = DeviceIdStore
        oaid = store.getOaid(context)
        if (!TextUtils.isEmpty(oaid)) {
            return oaid
        }
        oaid = DeviceIdResolver.resolveDeviceId(context, "oaid=")
        if (!TextUtils.isEmpty(oaid)) {
            store.putOaid(oaid, context)
        }
        return oaid
    }

    /**
     * While this runs, concurrent getOaid calls return an empty string instead of waiting.
     */
    private fun initialize() {
        initializing = true
        loadNativeLibrary()
        initialized = true
        initializing = false
    }

    fun getRemoteCertCallback(): ((RemoteCertCallback) -> Unit)? = remoteCertCallback

    fun setRemoteCertCallback(callback: ((RemoteCertCallback) -> Unit)?) {
        remoteCertCallback = callback
    }

    fun loadNativeLibrary() {
        synchronized(this) {
            // Guarded by the lock so the library is loaded at most once; it also marks
            // initialization done.
            if (!libraryLoaded) {
                System.loadLibrary("msaoaidsec")
                libraryLoaded = true
                initialized = true
            }
        }
    }

    fun getOaid(context: Context): String {
        if (Build.VERSION.RELEASE == "7.1.2") {
            return ""
        }
        if (initializing) {
            return ""
        }
        if (!initialized) {
            initialize()
        }
        val resolved = resolveOaid(context)
        if (!TextUtils.isEmpty(resolved)) {
            return resolved
        }
        // Checked under the lock so only the first caller with no resolved value performs the
        // blocking fetch.
        synchronized(this) {
            if (!fetched) {
                oaid = fetchOaidSync(context)
                fetched = true
            }
        }
        if (!TextUtils.isEmpty(oaid)) {
            val store = DeviceIdStore
            store.putOaid(oaid, context)
        }
        return oaid
    }

    // Blocks until the supplier callback has reported.
    private fun fetchOaidSync(context: Context): String {
        // Written from the callback; countDown before await returning makes the write visible
        // here.
        var result = ""
        val latch = CountDownLatch(1)
        SupplierFetcher.fetchSupplier(context, true) { supplier: IdSupplier ->
            result = if (supplier.isSupported && !supplier.isLimited && !TextUtils.isEmpty(supplier.oaid)) {
                supplier.oaid
            } else {
                ""
            }
            latch.countDown()
            Unit
        }
        // Waits without a timeout, so the caller stays blocked until the supplier callback runs.
        latch.await()
        return result
    }
}
