/*
 * Asks the server whether a newer APK exists and reports the result to a NewVersionCallback.
 * start(channel, apkPath, callback) stores its inputs and runs working(). working() gets an
 * experiment instance on an IO thread, then on the main thread picks the new check or the old one,
 * falling back to the old check if that lookup fails. Both checks run their network calls through
 * ioToMain(), bind the subscription to the lifecycle and end in onCompleted(). onCompleted() drops
 * the callback, so each start delivers at most one result.
 */
package cn.ralneza.jaltetro.android.common.upgrade.worker

import androidx.lifecycle.LifecycleOwner
import cn.ralneza.jaltetro.android.common.upgrade.ab.IUpgradeStrategyExperiment
import cn.ralneza.jaltetro.android.common.upgrade.ab.StrategyExperimentFactory
import cn.ralneza.jaltetro.android.common.upgrade.ab.UpgradeExperimentFactory
import cn.ralneza.jaltetro.android.common.upgrade.callback.NewVersionCallback
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.CheckUpdateRequestBean
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfoRequestBean
import cn.ralneza.jaltetro.android.common.upgrade.network.repository.RemoteRepository
import cn.ralneza.jaltetro.android.common.upgrade.utils.compare
import cn.ralneza.jaltetro.android.common.upgrade.utils.ioToMain
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NewVersionChecker private constructor(owner: LifecycleOwner) : BaseWorker(owner) {
    companion object {
        /**
         * Each call builds a fresh checker; the constructor is private.
         */
        fun with(owner: LifecycleOwner): NewVersionChecker {
            return NewVersionChecker(owner)
        }
    }


    private var callback: NewVersionCallback? = null
    private var apkPath: String = ""
    /**
     * This one request object is reused: start() sets channel, and checkUpdateOld fills in md5,
     * code and version.
     */
    private var request: CheckUpdateRequestBean = CheckUpdateRequestBean()

    private fun checkUpdateNew() {
        // Gets the upgrade target, then asks for its package URLs, identifying the installed build
        // by version name, code and the MD5 of apkPath; the reply is paired with the target info.
        val observable = UpgradeExperimentFactory.getUpgradeInfo().flatMap { upgradeInfo ->
            //去获取差分或全量地址
            RemoteRepository.me().getPackageInfos(
                NewVersionInfoRequestBean(
                    targetVersionName = upgradeInfo.version,
                    targetVersionCode = upgradeInfo.code,
                    baseVersionName = AppUtils.getAppVersionName(),
                    baseVersionMd5 = FileUtils.getFileMD5ToString(apkPath),
                    baseVersionCode = AppUtils.getAppVersionCode()
                )
            ).map {
                Pair(upgradeInfo, it)
            }
        }
        observable.ioToMain()
            .subscribe({ tripe ->
                val packageInfo = tripe.second
                // An empty package list means there is nothing to offer, so the check finishes
                // without calling the callback.
                if (packageInfo.isEmpty()) {
                    onCompleted()
                } else {
                    // The FULL entry supplies the channel package fields and the DIFF entry the
                    // patch fields; a missing type leaves them null, e.g. a list with only DIFF
                    // gives a null channelPackageUrl.
                    callback?.onNewVersionAvailable(
                        NewVersionInfo(
                            channelPackageMd5 = packageInfo.firstOrNull { it.packageType == "FULL" }?.versionMd5,
                            channelPackageUrl = packageInfo.firstOrNull { it.packageType == "FULL" }?.versionUrl,
                            code = tripe.first.code.toString(),
                            forceUpdate = tripe.first.forceUpdate,
                            message = tripe.first.message,
                            patchPackageMd5 = packageInfo.firstOrNull { it.packageType == "DIFF" }?.versionMd5,
                            patchPackageUrl = packageInfo.firstOrNull { it.packageType == "DIFF" }?.versionUrl,
                            version = tripe.first.version,
                            warnType = null,
                            title = null,
                            showUpdateContentTitle = false
                        )
                    )
                    onCompleted()
                }

            }, { t ->
                if (t !is NotNeedUpgradeException) {
                    if (t is NotUploadLogException) {
                        callback?.weAreAlreadyUpToDate()
                    } else {
                        callback?.error()
                    }
                }
                onCompleted()
            }).bindLife()
    }

    private fun checkUpdateOld() {
        Observable.just(request)
            // 获取新版本apk的相关信息， 计算本地apk的md5值，
            .map { requestBean ->
                if (FileUtils.isFileExists(apkPath)) {
                    val md5: String = FileUtils.getFileMD5ToString(apkPath)
                    if (md5.isNotEmpty()) {
                        requestBean.md5 = md5
                        requestBean.code = AppUtils.getAppVersionCode()
                        requestBean.version = AppUtils.getAppVersionName()
                        return@map requestBean
                    }
                }
                throw Exception("APK check failed!")
            }
            // 异步请求后台，检查是否有新版本apk 可以更新
            .flatMap { requestBean -> RemoteRepository.me().checkNewVersion(requestBean) }
            // 比较是否真正有新版本apk可以更新
            .compareVersion()
            // subscribeOn() 是前面的代码块运行在线程， observeOn() 是后面的代码运行在线程
            .ioToMain()
            .subscribe({ newVersionInfo ->
                callback?.onNewVersionAvailable(newVersionInfo)
                onCompleted()
            }, { t ->
                if (t is NotUploadLogException) {
                    callback?.weAreAlreadyUpToDate()
                } else {
                    callback?.error()
                }
                onCompleted()
            }).bindLife()
    }

    /**
     * 比较版本号
     */
    private fun Observable<NewVersionInfo>.compareVersion(): Observable<NewVersionInfo> {
        return this.map { newVersionInfo ->
            val nowVersionStr = AppUtils.getAppVersionName()
            // A missing server version fails the stream, which the subscriber reports as error().
            val newVersionStr = newVersionInfo.version ?: throw RuntimeException("new version err")
            // 本地应用版本号低于服务端的应用版本号时才需要更新
            if (compare(nowVersionStr, newVersionStr) != -1) {
                // Any result but -1, including equal versions, is routed to this exception so the
                // subscriber reports weAreAlreadyUpToDate instead of error().
                throw NotUploadLogException("now version not below newVersion")
            } else
                newVersionInfo
        }
    }

    override fun cancel() {
        // super.cancel() disposes pending requests first; clearing the callback then stops
        // anything late from reaching the caller.
        super.cancel()
        callback = null
    }

    override fun onCompleted() {
        super.onCompleted()
        callback = null
    }

    // 检查新版本 apk
    internal fun start(channel: String, apkPath: String, callback: NewVersionCallback) {
        // These fields are set before start() because working() reads them; if a check is already
        // running, start() returns early, but the new callback still replaces the old one.
        this.apkPath = apkPath
        request.channel = channel
        this.callback = callback
        start()
    }

    override fun working() {
        val observable =
            Observable.create<IUpgradeStrategyExperiment> { emitter -> emitter.onNext(StrategyExperimentFactory().instance()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ instance ->
                    if (instance.useNewStrategy()) {
                        checkUpdateNew() //调用接口新检测版本接口
                    } else {
                        checkUpdateOld() //调用旧版本检测接口
                    }
                }, {
                    //如果AB实验获取失败，即降级使用老方案
                    checkUpdateOld()
                })
        // Binding the lookup lets cancel() or owner destruction dispose it before either check
        // begins.
        observable.bindLife()
    }

}
