/*
 * Posts the upgrade download's notification under one fixed id, so each call replaces what the
 * previous one showed. Every notification comes from builder(), which targets CHANNEL_ID, so
 * createNotifyChannel has to run before the first notify on Android 8 and later. Context, manager,
 * app name and icon are looked up again on each call, so a change in AppUpgradeHelper's info shows
 * on the next update.
 */
package com.jaltetro.biz.upgrade.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.upgrade.AppUpgradeHelper
import java.io.File

/**
 * The upgrade notification (id 10001, the one UpgradeForegroundService runs under): download
 * started, its progress, and "tap to install" once the package is ready.
 */
class UpgradeNotificationImpl {

    private val context: Context
        get() = Utils.getApp()

    private val manager: NotificationManager
        get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val appName: String
        get() = AppUpgradeHelper.getUpgradeAppInfo()?.appName ?: "应用"

    private fun builder(): NotificationCompat.Builder {
        // When the app info is missing or its icon is 0, the system download icon is used, because
        // setSmallIcon needs a real resource.
        val icon = AppUpgradeHelper.getUpgradeAppInfo()?.appIcon?.takeIf { it != 0 }
            ?: android.R.drawable.stat_sys_download
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(icon)
            .setContentTitle(appName)
            .setOnlyAlertOnce(true)
    }

    fun createNotifyChannel() {
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
            )
        }
    }

    fun notifyDownloadStart(): Notification? {
        val notification = builder()
            .setContentText("开始下载新版本")
            .setProgress(100, 0, false)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
        return notification
    }

    fun notifyProgress(progress: Int) {
        manager.notify(
            NOTIFICATION_ID,
            builder().setContentText("下载中 $progress%").setProgress(100, progress, false).build()
        )
    }

    fun notifyInstall(apkPath: String) {
        val intent = PendingIntent.getActivity(
            context, 0, IntentUtils.getInstallAppIntent(File(apkPath)),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        manager.notify(
            NOTIFICATION_ID,
            builder().setContentText("下载完成，点击安装").setContentIntent(intent).setAutoCancel(true).build()
        )
    }

    fun removeNotification() {
        manager.cancel(NOTIFICATION_ID)
    }

    companion object {
        const val NOTIFICATION_ID = 10001
        private const val CHANNEL_ID = "app_upgrade"
        private const val CHANNEL_NAME = "版本更新"
    }
}
