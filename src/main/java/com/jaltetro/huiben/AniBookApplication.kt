package com.jaltetro.huiben

import android.app.Application
import cn.ralneza.build.jservice.JServiceManager
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.service.ServiceLocator
import com.tencent.mmkv.MMKV
import router.RouterInitializer

/**
 * The app's Application (named in the manifest): sets up the shared libraries, the service registry and the routes
 * before any screen starts.
 */
class AniBookApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        MMKV.initialize(this)
        ActivityTracker.init(this)
        JServiceManager.instance.init(this)
        RouterInitializer.init(this)
        ServiceLocator.getDatabaseHolder()?.attach(this)
        cn.ralneza.tools.jdownloader.manager.DownloadManager.init(this)
        com.jaltetro.lib.downloader.DownloaderManager.initDownloader(this)
    }
}
