/*
 * Checks for an app update and shows it to the user. init registers the application, channel and
 * HTTP client with UpgradeManager. Builder.build hands the download, notification, buried-data and
 * listener implementations to AppUpgradeHelper rather than to the instance, so every AppUpgrade
 * reads them from there. checkUpgrade runs a coroutine that checks the network on an IO thread,
 * then disk space, and then requests update info. A new version opens a dialog on the top
 * activity; every other outcome is reported through the event listener from AppUpgradeHelper.
 */
package com.jaltetro.biz.upgrade

import android.app.Application

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import appcontext.AppContext

import cn.ralneza.jaltetro.android.common.upgrade.UpgradeManager
import cn.ralneza.jaltetro.android.common.upgrade.callback.UpgradeInitializer

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.upgrade.interfaces.IUpgradeBuriedData
import com.jaltetro.biz.upgrade.interfaces.IUpgradeDiskCheck
import com.jaltetro.biz.upgrade.interfaces.IUpgradeDownload
import com.jaltetro.biz.upgrade.interfaces.IUpgradeEventListener
import com.jaltetro.biz.upgrade.interfaces.IUpgradeNetworkCheck
import com.jaltetro.biz.upgrade.interfaces.impl.UpgradeDiskCheckImpl
import com.jaltetro.biz.upgrade.interfaces.impl.UpgradeDownloadImpl
import com.jaltetro.biz.upgrade.interfaces.impl.UpgradeImpl
import com.jaltetro.biz.upgrade.interfaces.impl.UpgradeNetworkCheckImpl
import com.jaltetro.biz.upgrade.notification.UpgradeNotificationImpl
import com.jaltetro.biz.upgrade.ui.UpgradeDialogFragment
import com.jaltetro.biz.upgrade.vo.UpgradeAppInfo
import com.jaltetro.biz.upgrade.vo.UpgradeStatusEnum
import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.environment.impl.RalnezaApiEnvImpl
import com.jaltetro.lib.upgrade.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logging.Logger2

import okhttp3.OkHttpClient

class AppUpgrade private constructor(
    val networkCheck: IUpgradeNetworkCheck,
    val diskCheck: IUpgradeDiskCheck
) {
    /**
     * Created on the first checkUpgrade call. Check coroutines run in this scope, not in the
     * lifecycle of the owner passed in.
     */
    private val mainScope by lazy {
        MainScope()
    }
    /**
     * One instance per AppUpgrade, reused by every checkUpgrade call.
     */
    private val upgradeImpl: UpgradeImpl = UpgradeImpl()

    companion object {
        /**
         * 初始化版本更新SDK
         *
         * @param context 上下文
         * @param channel 渠道
         * @param okHttpClient 网络请求
         */
        fun init(context: Application, channel: String, okHttpClient: OkHttpClient) {
            // AppContext is initialised before UpgradeManager.init runs.
            AppContext.init(context)
            // Local copies are needed because, inside the anonymous UpgradeInitializer, the names
            // channel and okHttpClient resolve to the object's own overriding properties.
            // Returning them directly would make each getter call itself.
            val appChannel = channel
            val client = okHttpClient
            // Passes the current EnvironmentManager.env, the initializer and the environment
            // registered for RalnezaApiEnvImpl.
            UpgradeManager.init(EnvironmentManager.env, object : UpgradeInitializer {
                override val application: Application get() {
                    return context
                }

                override val channel: String get() {
                    return appChannel
                }

                override val okHttpClient: OkHttpClient get() {
                    return client
                }
            }, EnvironmentManager.get(RalnezaApiEnvImpl))
        }
    }

    class Builder {
        /**
         * A null field means build substitutes a default. Buried data and the event listener have
         * no default and are passed on as null.
         */
        private var upgradeNetworkCheck: IUpgradeNetworkCheck? = null
        private var upgradeBuriedData: IUpgradeBuriedData? = null
        private var upgradeDiskCheck: IUpgradeDiskCheck? = null
        private var upgradeDownload: IUpgradeDownload? = null
        private var upgradeEventListener: IUpgradeEventListener? = null

        /**
         * 设置网络状态检测监听器
         */
        fun setNetworkCheck(networkCheck: IUpgradeNetworkCheck): Builder {
            upgradeNetworkCheck = networkCheck
            return this
        }

        /**
         * 设置埋点数据监听器
         */
        fun setBuriedData(buriedData: IUpgradeBuriedData): Builder {
            upgradeBuriedData = buriedData
            return this
        }

        /**
         * 设置磁盘空间监测监听器
         */
        fun setDiskCheck(diskCheck: IUpgradeDiskCheck): Builder {
            upgradeDiskCheck = diskCheck
            return this
        }

        /**
         * 设置下载监听器
         */
        fun setDownload(download: IUpgradeDownload): Builder {
            upgradeDownload = download
            return this
        }

        /**
         * 设置更新监听器
         */
        fun setUpgradeEventListener(listener: IUpgradeEventListener): Builder {
            upgradeEventListener = listener
            return this
        }

        /**
         * 设置版本更新所依赖的App信息
         */
        fun setAppInfo(appInfo: UpgradeAppInfo): Builder {
            // Unlike the other setters, this one writes to AppUpgradeHelper at once, so the app
            // info is set even if build is never called.
            AppUpgradeHelper.setUpgradeAppInfo(appInfo)
            return this
        }

        fun setUpgradeUi(): Builder {
            return this
        }

        fun build(): AppUpgrade {
            // Falls back to the built-in network, disk and download implementations when none were
            // set.
            val networkCheckImpl = upgradeNetworkCheck ?: UpgradeNetworkCheckImpl()
            val diskChecked = upgradeDiskCheck ?: UpgradeDiskCheckImpl()
            val downloadImpl = upgradeDownload ?: UpgradeDownloadImpl()
            // A new UpgradeNotificationImpl is installed on every build; the builder has no setter
            // to replace it.
            AppUpgradeHelper.setNotificationImpl(UpgradeNotificationImpl())
            AppUpgradeHelper.setDownloadImpl(downloadImpl)
            AppUpgradeHelper.setBuriedData(upgradeBuriedData)
            AppUpgradeHelper.setUpgradeEventListener(upgradeEventListener)
            // Only the two check implementations stay on the instance. Everything else is reached
            // through AppUpgradeHelper.
            return AppUpgrade(
                networkCheckImpl, diskChecked
            )
        }
    }

    /**
     * 检测版本更新
     */
    fun checkUpgrade(owner: LifecycleOwner) {
        mainScope.launch(Dispatchers.Main) {
            // The network check runs on Dispatchers.IO, and the coroutine resumes on the main
            // thread with the result.
            val networkEnable = withContext(Dispatchers.IO) {
                networkCheck.onNetworkEnable()
            }
            if (!networkEnable) {
                AppUpgradeHelper.upgradeEventListener().onUpgradeFail(UpgradeStatusEnum.UPGRADE_FAIL,Utils.getApp().getString(R.string.upgrade_check_network_tips))
                return@launch
            }
            // Unlike the network check, the disk check runs on the main thread.
            if (!diskCheck.onDiskCapacityEnable()) {
                AppUpgradeHelper.upgradeEventListener().onUpgradeFail(UpgradeStatusEnum.UPGRADE_FAIL,Utils.getApp().getString(R.string.upgrade_check_disk_tips))
                return@launch
            }
            // Reached only when both checks pass. Each failed check reports UPGRADE_FAIL with its
            // string-resource message and ends the coroutine.
            requestUpgradeInfo(owner)
        }
    }

    private suspend fun requestUpgradeInfo(owner: LifecycleOwner) {
        // Suspends inside the main-scope coroutine, so the code below runs on the main thread.
        val upgradeResponse = upgradeImpl.checkUpgrade(owner)
        if (upgradeResponse.isSuccess()) {
            val upgradeInfo = upgradeResponse.upgradeInfo
            // A successful response with null upgradeInfo produces no listener callback at all.
            if (upgradeInfo != null) {
                AppUpgradeHelper.upgradeEventListener().onNewVersionInfo(upgradeInfo)
                // The dialog needs a FragmentActivity's supportFragmentManager and is shown with
                // the tag "UpgradeDialogFragment". Any other top activity is logged and reported
                // as a failure.
                val topActivity = ActivityUtils.getTopActivity()
                if (topActivity is FragmentActivity) {
                    UpgradeDialogFragment.newInstance(upgradeInfo)
                        .show(topActivity.supportFragmentManager, "UpgradeDialogFragment")
                } else {
                    Logger2.log("版本更新失败，topActivity is not FragmentActivity ==>> $topActivity")
                    AppUpgradeHelper.upgradeEventListener().onUpgradeFail(UpgradeStatusEnum.UPGRADE_FAIL,"版本更新失败，请重试！")
                }
            }
        } else {
            // A "nothing" response is treated as already on the latest version, and the server
            // message is passed along.
            if (upgradeResponse.isNothing()) {
                AppUpgradeHelper.upgradeEventListener().onAlreadyLatestVersion(upgradeResponse.message)
            } else {
                // Builds the message from the response code and message, for example code 500
                // gives "版本更新失败，500  " plus the message. The text is logged and also sent to
                // onUpgradeFail.
                val errorMsg = "版本更新失败，${upgradeResponse.code}  ${upgradeResponse.message}"
                Logger2.log(errorMsg)
                AppUpgradeHelper.upgradeEventListener().onUpgradeFail(UpgradeStatusEnum.UPGRADE_FAIL,errorMsg)
            }
        }
    }
}
