/*
 * Decides whether the privacy agreements changed on the server. asynchronousRequestUpdate fetches
 * the agreement list for the configured keys on an IO coroutine and compares it, through
 * checkHasUpdate, with the last response stored in shared preferences. It then stores the new
 * response as the next baseline. A detected change goes through setHasUpdate, which persists a
 * boolean flag and calls each registered listener. hasUpdate reports the in-memory flag only when
 * the process looks like a normal launch from the configured launcher activity.
 */
package com.jaltetro.lib.privacy.net

import android.app.ActivityManager
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.privacy.JPrivacyAgreement
import com.jaltetro.lib.privacy.bean.NetResponse
import com.jaltetro.lib.privacy.bean.PrivacyAgreeBean
import com.jaltetro.lib.privacy.build.AgreementItemsOption
import com.jaltetro.lib.privacy.build.NetUrlMetaData
import com.jaltetro.lib.privacy.build.PrivacyAgreeManager
import com.jaltetro.lib.privacy.utils.PrivacyProcessUtils
import retrofit2.converter.gson.GsonConverterFactory
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.Logger2 as Logger
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 隐私协议更新检查
 * 主要功能：请求更新接口，与本地缓存比对，判断隐私协议是否有更新
 */
object PrivacyAgreementUpdate {

    /**
     * Key under which the full JSON of the last response is stored and later read back as the
     * comparison baseline.
     */
    private const val PRIVACY_UPDATE_KEY = "privacy_update"

    /** 请求更新的最终结果表示 */
    private const val PRIVACY_HAS_UPDATE_KEY = "privacy_has_update"

    /**
     * A copy-on-write list lets listeners be added or removed while a dispatch is iterating.
     */
    private val mHasUpdateListeners = CopyOnWriteArrayList<(() -> Unit)>()

    /**
     * Read once when the object is first loaded. Later writes reach this field only through
     * setHasUpdate with isUpdateGlobalTag set to true.
     */
    private var isHasUpdate =
        PrivacyAgreeManager.getSharedPreferences().getBoolean(PRIVACY_HAS_UPDATE_KEY, false)

    /** 正常启动标记 */
    private var isNormalProcessLaunch: Boolean? = null

    /**
     * 是否正在请求操作
     */
    internal var isRequestLoading = false

    /** 比对隐私协议，判断是否更新 */
    internal fun checkHasUpdate(
        netAgreementList: List<PrivacyAgreeBean>?,
        localAgreementList: List<PrivacyAgreeBean>?
    ) {
        // If either list is missing or empty, nothing is flagged, so a first run with no readable
        // baseline only stores the response.
        if (netAgreementList.isNullOrEmpty()) {
            Logger.e("netAgreementList is null")
            return
        }
        if (localAgreementList.isNullOrEmpty()) {
            Logger.e("localAgreementList is null")
            return
        }
        // For example, 3 agreements from the server against 2 stored counts as an update without
        // comparing their contents.
        if (netAgreementList.size != localAgreementList.size) {// size 不同也是更新
            Logger.e("size is unequal,netAgreementList size=${netAgreementList.size},localAgreementList size=${localAgreementList.size}")
            setHasUpdate(true)
            return
        }
        // With equal sizes, order is ignored: server [A, B] against stored [B, A] is no update,
        // while [A, C] against [A, B] is. Matching uses the beans' equals.
        if (!localAgreementList.containsAll(netAgreementList)) {
            Logger.e("privacy has update")
            setHasUpdate(true)
        }
    }

    /**
     * Runs every listener on the calling thread, which from checkHasUpdate is the IO coroutine.
     */
    private fun dispatchHasUpdateListener() {
        mHasUpdateListeners.map {
            it.invoke()
        }
    }

    private fun isNormalProcessLaunch(): Boolean {
        // Without initialised params there is no launcher class to compare against. This returns
        // true without caching, so a call after initialisation still computes the real value.
        if (!JPrivacyAgreement.isParamsInit()) {
            return true
        }

        // The first computed value, including false for a non-main process, is cached for the rest
        // of the process.
        return (isNormalProcessLaunch ?: run {
            // 这里需要主进程判断，若不是主进程，一定不是正常启动
            run {
                if (!PrivacyProcessUtils.isMainProcess()) {
                    isNormalProcessLaunch = false
                    return false
                }
            }

            var result = false
            val activityManager =
                Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            val launcherActivityClassName =
                JPrivacyAgreement.getParams().agreementConfig.launcherActivityClassName

            // Only the first app task is checked. With no task, or no top activity, the result
            // stays false.
            val taskInfoList = activityManager.appTasks
            taskInfoList.getOrNull(0)?.taskInfo?.let {
                result = it.topActivity?.className == launcherActivityClassName
            }

            isNormalProcessLaunch = result
            result
        })
    }

    /**
     * A null client falls back to a new default OkHttpClient on every call.
     */
    internal fun obtainOkhttpClient(okHttpClient: OkHttpClient?): OkHttpClient {
        return okHttpClient ?: run {
            OkHttpClient.Builder().build()
        }
    }

    fun addHasUpdateListener(hasUpdateListener: () -> Unit) {
        // Duplicates are detected by lambda equality, so registering the same instance twice keeps
        // one entry.
        if (mHasUpdateListeners.contains(hasUpdateListener)) return
        mHasUpdateListeners.add(hasUpdateListener)
    }

    /**
     * 请求更新信息
     */
    fun asynchronousRequestUpdate(
        okHttpClient: OkHttpClient?,
        netUrlMetaData: NetUrlMetaData,
        agreementItemsOption: AgreementItemsOption?
    ) {
        // Once the in-memory flag is true, no request is made until setHasUpdate clears it with
        // isUpdateGlobalTag true.
        if (isHasUpdate) {
            Logger.e("has update,it will not request")
            return
        }
        if (agreementItemsOption == null) {
            Logger.log("asynchronousRequestUpdate agreementItems is null")
            return
        }
        // Along with the assignment below, this keeps concurrent calls to one request at a time.
        if (isRequestLoading) {
            Logger.i("asynchronousRequestUpdate is loading")
            return
        }
        // Set before launching. It is cleared in invokeOnCompletion on success, failure or
        // cancellation alike.
        isRequestLoading = true
        // A new scope is built for each request. Exceptions from the network call are logged by
        // the handler instead of crashing.
        CoroutineScope(
            SupervisorJob()
                .plus(Dispatchers.IO)
                .plus(
                    CoroutineExceptionHandler { _: CoroutineContext, e: Throwable ->
                        Logger.logThrowable(e)
                    }
                )
        )
            .launch {
                val agreementService = Retrofit.Builder()
                    .baseUrl(
                        EnvironmentManager.get(
                            netUrlMetaData.nuwaEnvironmentSwitch
                        )
                    )
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(obtainOkhttpClient(okHttpClient = okHttpClient))
                    .build().create(PrivacyAgreementService::class.java)
                val map = agreementItemsOption.mAgreementItemList
                // Items whose key is null or empty are dropped. Keys "a", null and "b" give "a,b".
                val agreementKeys = map
                    .filterValues {
                        !it.agreementKey.isNullOrEmpty()
                    }.values.joinToString(",") {
                        it.agreementKey!!
                    }
                Logger.e("asynchronousRequestUpdate,request agreementKeys=$agreementKeys")
                val result =
                    agreementService.checkUpdate(
                        agreementKeys = agreementKeys,
                        appKey = netUrlMetaData.appKey,
                        appVersion = netUrlMetaData.appVersion,
                        platform = "adr"
                    )
                val netList = result.data
                val sp = PrivacyAgreeManager.getSharedPreferences()
                val localJson = sp.getString(PRIVACY_UPDATE_KEY, "")
                val localAgreementList: List<PrivacyAgreeBean>? =
                    if (localJson == null) {
                        null
                    } else {
                        val type =
                            object : TypeToken<NetResponse<List<PrivacyAgreeBean>>>() {}.type
                        // A stored value that cannot be parsed is treated as having no baseline.
                        try {
                            val netResponse: NetResponse<List<PrivacyAgreeBean>> =
                                Gson().fromJson(localJson, type)
                            netResponse.data
                        } catch (e: Exception) {
                            Logger.logThrowable(e)
                            null
                        }
                    }
                checkHasUpdate(
                    netAgreementList = netList, localAgreementList = localAgreementList
                )
                // Written after the comparison so that it compares against the previous response.
                // It is stored even when an update was found.
                sp.edit()
                    .putString(
                        PRIVACY_UPDATE_KEY,
                        Gson().toJson(result)
                    )
                    .apply()
            }.invokeOnCompletion {
                isRequestLoading = false
            }
    }

    fun hasUpdate(): Boolean {
        // Both conditions are needed. The launch check is evaluated only when the flag is true.
        return isHasUpdate && isNormalProcessLaunch()
    }

    fun removeHasUpdateListener(hasUpdateListener: () -> Unit) {
        mHasUpdateListeners.remove(hasUpdateListener)
    }

    /**
     * The persisted flag is always written, the in-memory flag only when isUpdateGlobalTag is
     * true, and listeners fire only for true.
     */
    fun setHasUpdate(hasUpdate: Boolean, isUpdateGlobalTag: Boolean = false) {
        Logger.e("setHasUpdate is called, hasUpdate=${hasUpdate},isUpdateGlobalTag=${isUpdateGlobalTag}")
        if (isUpdateGlobalTag) {
            isHasUpdate = hasUpdate
        }
        PrivacyAgreeManager.getSharedPreferences()
            .edit()
            .putBoolean(PRIVACY_HAS_UPDATE_KEY, hasUpdate)
            .apply()
        if (hasUpdate) {
            dispatchHasUpdateListener()
        }
    }
}
