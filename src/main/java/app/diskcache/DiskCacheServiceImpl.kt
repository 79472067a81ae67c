/*
 * Registered at route "/service/cache". init sets cacheDir to a "huiben" subfolder of the app
 * cache directory, and cacheDir stays null until then.
 */
package app.diskcache

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltetro.huiben.service.IDiskCacheService
import java.io.File

@Route(path = "/service/cache")
class DiskCacheServiceImpl : IDiskCacheService {

    private var cacheDir: File? = null

    override fun init(context: Context) {
        cacheDir = File(context.cacheDir, "huiben")
    }

    companion object {
        private const val MAX_ENTRIES = 10_000
        /**
         * 200 MiB, which is 209,715,200 bytes, held as a Long.
         */
        private const val MAX_CACHE_BYTES = 200L * 1024 * 1024
    }
}
