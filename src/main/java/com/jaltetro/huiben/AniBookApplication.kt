package com.jaltetro.huiben

import android.app.Application
import cn.ralneza.jaltetro.android.client.feat.account.core.network.NetWorkEnvironment
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountConfig
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountImageLoader
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.build.jservice.JServiceManager
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.hotfix.TinkerManager
import com.jaltetro.huiben.privacy.AppPrivacyAgreement
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.widgets.globalclick.GlobalClickConfig
import com.quanozo.saassdk.SaasApp
import com.tencent.mmkv.MMKV
import com.tencent.tinker.entry.ApplicationLike
import com.tencent.tinker.loader.shareutil.ShareConstants
import com.tencent.tinker.loader.shareutil.ShareIntentUtil
import router.RouterInitializer

/**
 * The app's Application (named in the manifest): sets up the shared libraries, the service registry and the routes
 * before any screen starts.
 */
class AniBookApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // hot fixes: this Application loads no patch at start, so Tinker starts with none loaded
        val noPatch = android.content.Intent().also { ShareIntentUtil.setIntentReturnCode(it, ShareConstants.ERROR_LOAD_PATCH_INFO_NOT_EXIST) }
        val appLike = object : ApplicationLike(this, ShareConstants.TINKER_ENABLE_ALL, false, android.os.SystemClock.elapsedRealtime(), System.currentTimeMillis(), noPatch) {}
        TinkerManager.setAppLike(appLike)
        TinkerManager.installExceptionHandler()
        TinkerManager.install(appLike)
        Utils.init(this)
        MMKV.initialize(this)
        EnvironmentManager.init(this)
        SaasApp.setApplication(this)
        ActivityTracker.init(this)
        GlobalClickConfig.getInstance().init(this)
        JServiceManager.instance.init(this)
        RouterInitializer.init(this)
        ServiceLocator.getDatabaseHolder()?.attach(this)
        cn.ralneza.tools.jdownloader.manager.DownloadManager.init(this)
        com.jaltetro.lib.downloader.DownloaderManager.initDownloader(this)
        // the SDKs start once the privacy agreement is accepted (now, or when the user agrees)
        AppPrivacyAgreement.init(this) {
            ServiceLocator.getDatabaseHolder()?.doInitDelay(this)
        }
        // the permission features register once a process (the manager refuses a second registration)
        if (permissionsRegistered.compareAndSet(false, true)) com.jaltetro.huiben.service.sdk.PermissionManagerSdk.init(this)
        AccountManager.me.init(this, AccountConfig(NetWorkEnvironment("RELEASE", EnvironmentManager.baseUrlOverride), accountStorage = null), imageLoader = AccountImageLoader)
    }

    private companion object {
        val permissionsRegistered = java.util.concurrent.atomic.AtomicBoolean(false)
    }
}
