/*
 * A started, unbound Android service that runs upgrade tasks and hands the actual work to
 * AppUpgradeHelper. Each start intent carries an integer task type, and onStartCommand routes 10
 * to upgrade, 20 to install and 40 to cancel. The upgrade path needs a parcelable UpgradeInfoVo
 * extra, and the install path needs an APK path string; if either is missing, it is reported
 * through onUpgradeFail. onCreate moves the service to the foreground with a download-start
 * notification. onDestroy removes that notification and cancels mainScope, which ends any version
 * check still running.
 */
package com.jaltetro.biz.upgrade.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import com.jaltetro.biz.upgrade.AppUpgradeHelper
import com.jaltetro.biz.upgrade.notification.UpgradeNotificationImpl
import com.jaltetro.biz.upgrade.vo.UpgradeInfoVo
import com.jaltetro.biz.upgrade.vo.UpgradeStatusEnum
import com.jaltetro.lib.upgrade.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers

import logging.Logger2

/**
 * 更新前台 Service
 */
class UpgradeForegroundService : Service() {

    companion object {

        /**
         * These values are read from the PARAMS_TASK_TYPE extra. A missing extra defaults to 0,
         * which matches no branch, so that intent does nothing.
         */
        const val PARAMS_TASK_TYPE_UPGRADE = 10
        const val PARAMS_TASK_TYPE_INSTALL = 20
        const val PARAMS_TASK_TYPE_CANCEL = 40

        const val PARAMS_TASK_TYPE = "TASK_TYPE"
        /**
         * This key is private, so only startUpgrade can attach version info. The task type and APK
         * path keys are public, so install and cancel intents can be built elsewhere.
         */
        private const val PARAMS_NEW_VERSION_INFO = "NEW_VERSION_INFO"
        const val PARAMS_APK_PATH = "APK_PATH"

        /**
         * 开启升级服务
         */
        fun startUpgrade(context: Context, newVersionInfo: UpgradeInfoVo) {
            val intent = Intent(context, UpgradeForegroundService::class.java)
            intent.putExtra(PARAMS_TASK_TYPE, PARAMS_TASK_TYPE_UPGRADE)
            intent.putExtra(PARAMS_NEW_VERSION_INFO, newVersionInfo)
            // The service enters the foreground only if onCreate gets a non-null notification.
            context.startService(intent)
        }
    }

    /**
     * Returning null makes the service unbindable, so it is driven only by start intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * The scope is created on first access, and onDestroy cancels it.
     */
    private val mainScope: CoroutineScope by lazy {
        MainScope()
    }

    override fun onCreate() {
        super.onCreate()
        Logger2.log("==>>  更新服务  onCreate")
        // If either the notification impl or its notification is null, startForeground is skipped
        // and the service keeps running without foreground status. The notification uses
        // UpgradeNotificationImpl's NOTIFICATION_ID.
        AppUpgradeHelper.getNotificationImpl()?.let {
            val notification = it.notifyDownloadStart()
            notification?.let { notify ->
                startForeground(UpgradeNotificationImpl.NOTIFICATION_ID, notify)
            }
        }
    }

    override fun onDestroy() {
        Logger2.log("==>>  更新服务  onDestroy")
        // STOP_FOREGROUND_REMOVE exists only from API 24. Older versions use the boolean overload,
        // and both remove the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }
        // This cancels any checkNewVersion launched by upgrade() that has not finished.
        mainScope.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        // A null intent or a missing extra is logged as 0.
        Logger2.log("==>>  更新服务  onStartCommand  taskType:${intent?.getIntExtra(PARAMS_TASK_TYPE, 0) ?: 0}")
        // A null intent gives null here, which matches no branch.
        when (intent?.getIntExtra(PARAMS_TASK_TYPE, 0)) {
            PARAMS_TASK_TYPE_UPGRADE -> {
                upgrade(intent)
            }
            PARAMS_TASK_TYPE_INSTALL -> {
                install(intent)
            }
            PARAMS_TASK_TYPE_CANCEL -> {
                stopUpgrade()
            }
        }
        // The start mode is left to Service's default.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 升级
     */
    private fun upgrade(intent: Intent?) {
        // Both a null intent and a missing extra lead to onUpgradeFail, and nothing is launched.
        val newVersionInfo = intent?.getParcelableExtra<UpgradeInfoVo?>(PARAMS_NEW_VERSION_INFO)
        if (newVersionInfo == null) {
            AppUpgradeHelper.upgradeEventListener().onUpgradeFail(
                UpgradeStatusEnum.UPGRADE_FAIL,
                getString(R.string.upgrade_reason_new_info_error)
            )
            return
        }
        // The check is launched in mainScope on the main dispatcher, so it ends when the service
        // is destroyed.
        mainScope.launch(Dispatchers.Main) {
            AppUpgradeHelper.checkNewVersion(newVersionInfo)
        }
    }

    /**
     * 安装
     */
    private fun install(intent: Intent?) {
        val apkPath = intent?.getStringExtra(PARAMS_APK_PATH)
        if (apkPath == null) {
            AppUpgradeHelper.upgradeEventListener().onUpgradeFail(
                UpgradeStatusEnum.UPGRADE_FAIL,
                getString(R.string.upgrade_reason_apk_path_error)
            )
            return
        }
        // Unlike upgrade, installation is called directly on the current thread, without a
        // coroutine.
        AppUpgradeHelper.startInstall(apkPath)
    }

    private fun stopUpgrade() {
        AppUpgradeHelper.cancelUpgrade()
        // stopSelf leads to onDestroy, which removes the foreground notification and cancels
        // mainScope.
        stopSelf()
    }
}
