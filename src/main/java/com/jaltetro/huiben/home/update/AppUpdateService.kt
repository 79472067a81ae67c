package com.jaltetro.huiben.home.update

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.service.IAppUpdateService
import com.jaltetro.huiben.service.IUpgradeService

/**
 * The app-update check (ARouter provider /home/appupdateservice): asks the upgrade service
 * (/service/upgrade) for a newer version.
 */
class AppUpdateService : IAppUpdateService {

    override fun init(context: Context) {
    }

    override fun checkUpdate() {
        ARouter.getInstance().navigation(IUpgradeService::class.java)?.checkUpgrade()
    }
}
