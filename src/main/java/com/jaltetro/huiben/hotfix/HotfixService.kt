/*
 * Runs a bound Android service that gets, downloads, checks and installs Tinker hot-fix patches,
 * and reports progress and errors to a client through a PatchCallback. A client binds and sets the
 * callback, then calls fetchRemotePatch, download or addLocalPatch. checkPatchInfo stores the
 * server's answer in the shared currentBean, and startDownload writes the patch to savePath and
 * hands it to TinkerInstaller. The outcome comes back later as one of the three broadcasts
 * registered in onCreate; the receiver then updates the stored patch version, reports analytics,
 * notifies the callback and stops the service.
 */
package com.jaltetro.huiben.hotfix

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.IBinder
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.jaltetro.huiben.IPatchService
import com.jaltetro.huiben.PatchCallback
import com.jaltetro.huiben.kv.KvHolder
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.util.AnalyticsTracker
import java.io.IOException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as AppLogger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import com.tencent.tinker.lib.tinker.Tinker
import com.tencent.tinker.lib.tinker.TinkerInstaller

class HotfixService : Service() {

    /**
     * The scope is cancelled in onDestroy, which stops coroutines still running in it.
     */
    private val scope = MainScope()
    private val client = OkHttpClient.Builder().build()

    private var callback: PatchCallback? = null
    /**
     * Lazy because filesDir needs the service's Context; both downloads and local copies write to
     * this one path, so each replaces the last patch file.
     */
    private val savePath: String by lazy { "${filesDir.path}/tinkerPatch.apk" }

    /**
     * The action strings in this when must match the ones added to the filter in onCreate, or the
     * broadcast never arrives here.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                AppLogger.warn("intent 为空")
                return
            }
            when (intent.action) {
                "ACTION_PATH_SUCCESS" -> {
                    // The version is stored only when currentBean is set; checkPatchInfo later
                    // sends it to the server and compares it, so the same patch is not installed
                    // twice.
                    currentBean?.let {
                        KvHolder.KvStore.putString(
                            "KV_TINKER_PATCH_VERSION",
                            it.curPatchVersion ?: ""
                        )
                        //上报打补丁成功
                        AnalyticsTracker.instance.hotfixUpgradeReport {
                            put("custom_state", "2")
                            put("business_type", "1")
                            put("patch_id", "${it.curPatchVersion}")
                            put("patch_name", it.patchName ?: "")
                        }
                    }
                    callback?.onSuccess()
                    stopSelf()
                }
                "ACTION_PATH_FAIL" -> {
                    AppLogger.error("打补丁失败")
                    // With the stored version removed, the next checkPatchInfo sends an empty
                    // version and cannot match the server's value, so the patch is offered again.
                    KvHolder.KvStore.remove("KV_TINKER_PATCH_VERSION")
                    callback?.onFail(10002, "打补丁失败")
                    currentBean?.let {
                        //上报打补丁失败
                        AnalyticsTracker.instance.hotfixUpgradeReport {
                            put("custom_state", "3")
                            put("business_type", "1")
                            put("fail_reason", "打补丁，errorCode: 10002")
                            put("patch_id", "${it.curPatchVersion}")
                            put("patch_name", it.patchName ?: "")
                        }
                    }
                    stopSelf()
                }
                "ACTION_PATCH_LOAD_FAIL" -> {
                    KvHolder.KvStore.remove("KV_TINKER_PATCH_VERSION")
                    // -1 means the broadcast carried no load code.
                    val code = intent.getIntExtra("DATA_PATCH_LOAD_CODE", -1)
                    currentBean?.let {
                        //上报加载失败
                        AnalyticsTracker.instance.hotfixUpgradeReport {
                            put("custom_state", "3")
                            put("business_type", "1")
                            put("fail_reason", "加载补丁，errorCode: $code")
                            put("patch_id", "${it.curPatchVersion}")
                            put("patch_name", it.patchName ?: "")
                        }
                    }
                    AppLogger.info("加载补丁失败，code = $code")
                    callback?.onFail(code, "加载补丁失败")
                    stopSelf()
                }
                else -> {

                }
            }
        }
    }

    companion object {
        /**
         * Lives in the companion, so it outlasts this service instance for the life of the
         * process; only checkPatchInfo sets it, and every analytics report that uses it is skipped
         * while it is null.
         */
        var currentBean: HotFixBean? = null
            private set
    }

    private val binder: IPatchService.Stub = object : IPatchService.Stub() {
        override fun setCallback(callback: PatchCallback?) {
            this@HotfixService.callback = callback
        }

        override fun download(url: String?) {
            // Both null and blank URLs are rejected with code 10004 before any download starts.
            if (url.isNullOrBlank()) {
                log("下载失败，下载路径为空")
                fail(10004, "下载失败，下载路径为空")
                return
            }
            startDownload(url)
        }

        override fun restart() {
            log("开始重启绘本")
            // A relaunch is needed for an installed patch to be loaded.
            AppUtils.relaunchApp()
        }

        override fun fetchRemotePatch() {
            log("开始从配置平台拉取热更数据")
            checkPatchInfo()
        }

        override fun clearPatch() {
            log("清空补丁")
            TinkerInstaller.cleanPatch(this@HotfixService)
            log("补丁清除成功，重启应用后生效")
        }

        // Copies a patch given by a content Uri into savePath on the IO dispatcher, then installs
        // it; no MD5 check is done on this path.
        override fun addLocalPatch(packageName: String?, uri: Uri?) {
            if(packageName.isNullOrBlank()) {
                log("加载本地补丁失败，包名为空")
                return
            }
            if(uri == null) {
                log("加载本地补丁失败，path路径为空")
                return
            }
            log("开始加载本地补丁")
            // The old patch file is deleted before the new stream is written to the same path.
            FileUtils.delete(savePath)
            scope.launch(Dispatchers.IO) {
                val result = FileIOUtils.writeFileFromIS(savePath, contentResolver.openInputStream(uri))
                AppLogger.debug("拷贝补丁：$result")
                if (result) {
                    TinkerInstaller.onReceiveUpgradePatch(this@HotfixService, savePath)
                } else {
                    fail(10002, "补丁拷贝失败")
                }
            }
        }
    }



    //检查补丁信息
    private fun checkPatchInfo() {
        // Any exception thrown by the fetch ends up here; the message is logged through the
        // NetManager scope, which this service's onDestroy does not cancel.
        val handler = CoroutineExceptionHandler { _, _ ->
            NetManager.instance.scope().launch {
                log("获取补丁信息失败")
            }
        }
        NetManager.instance.scope().launch(Dispatchers.IO + handler) {
            val curVersion: String =
                KvHolder.KvStore.getString("KV_TINKER_PATCH_VERSION", "")
            val result = NetManager.instance.retrofit().create(PatchApi::class.java)
                .fetchPatch(curVersion)
            val data = result?.data
            if (data == null) {
                AppLogger.info("没有补丁数据")
                return@launch
            }
            // Set before the version check, so the later download, fail and broadcast reports all
            // refer to this patch.
            currentBean = data
            // 如果本地的版本号和服务器版本一致，不需要处理
            if (data.curPatchVersion == curVersion) {
                AppLogger.info("版本相同，退出热更服务")
                stopSelf()
                return@launch
            }
            //清理指定的补丁
            if (!data.clearList.isNullOrEmpty()) {
                AppLogger.info("开始清除补丁")
                data.clearList?.forEach {
                    AppLogger.info("清除补丁：$it")
                    Tinker.with(this@HotfixService).cleanPatchByVersion(it)
                }
                //上报本地版本回滚
                AnalyticsTracker.instance.hotfixUpgradeReport {
                    put("custom_state", "2")
                    put("business_type", "2")
                    put("fail_reason", "回滚")
                    put("patch_id", KvHolder.KvStore.getString("KV_TINKER_PATCH_VERSION", ""))
                    put("patch_name", "")
                }
            }
            //如果需要热更
            if (data.needUpdate) {
                //上报产生补丁
                AnalyticsTracker.instance.hotfixUpgradeReport {
                    put("custom_state", "1")
                    put("business_type", "1")
                    put("patch_id", "${data.curPatchVersion}")
                    put("patch_name", data.patchName ?: "")
                }
                // A server answer that asks for an update but gives no URL fails with 10004
                // instead of downloading.
                if (data.patchUrl.isNullOrBlank()) {
                    log("取消更新，patchUrl为空")
                    fail(10004, "patchUrl为空")
                    return@launch
                } else {
                    startDownload(data.patchUrl!!)
                }
            }
        }
    }


    //开始下载补丁
    private fun startDownload(url: String) {
        log("开始下载补丁文件，url = $url")
        // The request is built and the old file is deleted on the IO dispatcher, while only the
        // log call is moved to the main thread.
        scope.launch(Dispatchers.IO) {
            val request = Request.Builder().url(url).build()
            withContext(Dispatchers.Main) {
                log("保存路径：${savePath}")
            }
            FileUtils.delete(savePath)
            // enqueue returns at once; onResponse and onFailure run later on OkHttp's threads,
            // which is where the file is written.
            client.newCall(request).enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    // Any non-2xx code closes the response and fails with 10001.
                    if (!response.isSuccessful) {
                        val errorMsg = "网络异常，code = ${response.code}"
                        response.close()
                        AppLogger.error(errorMsg)
                        fail(10001, errorMsg)
                        return
                    }
                    val stream = response.body?.byteStream()
                    if (stream == null) {
                        fail(10001, "流获取失败")
                        return
                    }
                    // writeFileFromIS returns false on a write error, which also fails with 10001.
                    if (!FileIOUtils.writeFileFromIS(savePath, stream)) {
                        fail(10001, "下载补丁失败，流异常")
                        return
                    }

                    // The MD5 is checked only when currentBean exists; a direct download() made
                    // before any fetch installs the file without a check.
                    currentBean?.let {
                        log("下载完成，开始检查md5")
                        //检查md5
                        val md5 = FileUtils.getFileMD5ToString(savePath)
                        // The comparison ignores case, so hashes that differ only in letter case
                        // still match.
                        if (!md5.equals(it.curPatchVersion, true)) {
                            val msg = "校验补丁失败，文件md5: $md5, 服务端文件md5: ${currentBean?.curPatchVersion}"
                            AppLogger.error(msg)
                            fail(10003, msg)
                            return
                        } else {
                            log("校验完成，开始加载补丁")
                            TinkerInstaller.onReceiveUpgradePatch(this@HotfixService, savePath)
                        }
                    } ?: run {
                        log("下载完成，开始加载补丁")
                        TinkerInstaller.onReceiveUpgradePatch(this@HotfixService, savePath)
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    log("下载补丁失败， $e")
                    fail(10001, "下载补丁失败，网络异常")
                }
            })
        }
    }

    /**
     * Sends analytics only when currentBean is set, but always forwards the code and message to
     * the callback; the service is not stopped here.
     */
    private fun fail(errorCode: Int, msg: String) {
        currentBean?.let {
            AnalyticsTracker.instance.hotfixUpgradeReport {
                put("custom_state", "3")
                put("business_type", "1")
                put("fail_reason", "$msg，errorCode: $errorCode")
                put("patch_id", "${it.curPatchVersion}")
                put("patch_name", it.patchName ?: "")
            }
        }
        callback?.onFail(errorCode,msg)
    }

    private fun log(msg: String) {
        // Each line gets a "service:" prefix and a trailing newline so the client can append lines
        // directly.
        callback?.onLog("service: $msg \n")
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    /**
     * The receiver must be registered before any patch is installed, or the result broadcasts are
     * missed.
     */
    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter()
        filter.addAction("ACTION_PATH_SUCCESS")
        filter.addAction("ACTION_PATH_FAIL")
        filter.addAction("ACTION_PATCH_LOAD_FAIL")
        //注册广播接收者
        registerReceiver(receiver, filter)
    }

    /**
     * Unregisters the receiver and cancels the scope; clearing callback means later OkHttp
     * callbacks have no client left to notify.
     */
    override fun onDestroy() {
        super.onDestroy()
        //注销广播接收者
        unregisterReceiver(receiver)
        //取消协程
        scope.cancel()
        callback = null
    }
}
