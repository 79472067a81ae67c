/*
 * Copies a bundled zip from the app assets into the files directory, then asks the unzip service
 * to extract it into that same directory. init must run first: it stores the asset manager and
 * files path that the copy reads, and then starts the copy. The work runs on the IO dispatcher
 * inside a main-thread scope, so init returns before the copy ends. If a file with the expected
 * byte length is already there, the copy counts as done and neither the copy nor the unzip is
 * repeated.
 */
package com.jaltetro.huiben.service.book

import android.content.Context
import android.content.res.AssetManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IPreLoadResourceService
import com.jaltetro.huiben.service.IUnzipService
import logging.Logger2 as Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

@Route(path = "/service/preLoadResourceService")
class PreLoadResourceService : IPreLoadResourceService {
    private val scope = MainScope()

    private var assetManager: AssetManager? = null
    private var filesDirPath: String? = null
    val unzipService: IUnzipService by lazy {
        ServiceLocator.instance.getService(ServiceRoute::class.java).unzipService()
    }

    private fun copyPreLoadResource() {
        scope.launch(Dispatchers.IO) {
            try {
                // Exact byte length that marks a complete copy. A shorter file left by an
                // interrupted copy fails the check and is overwritten.
                val contentSize = 25891840L //final size
                val contentFile = File("${filesDirPath}/content2.zip")
                if (contentFile.exists() && contentFile.length() == contentSize) {
                    return@launch
                }
                val inputStream = assetManager?.open("preloadresource/content2.zip")
                inputStream.use {
                    FileOutputStream(contentFile).use { outputStream ->
                        val buffer = ByteArray(1024)
                        // Chunks of up to 1024 bytes are written until read returns -1 at end of
                        // stream.
                        var len = inputStream?.read(buffer) ?: -1
                        while (len != -1) {
                            outputStream.write(buffer, 0, len)
                            len = inputStream?.read(buffer) ?: -1
                        }
                    }
                }
                Logger.log("contentSize = ${contentFile.length()}")
                // 解压文件
                filesDirPath?.also {
                    unzipService.unzipFileAsync(contentFile.path, it)
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }
    }

    override fun init(context: Context?) {
        context?.also {
            assetManager = it.assets
            filesDirPath = it.filesDir.absolutePath
            copyPreLoadResource()
        }
    }
}
