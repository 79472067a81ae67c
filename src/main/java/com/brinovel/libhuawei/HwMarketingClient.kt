/*
 * Sends an advertising behavior report to Huawei marketing on an IO coroutine, using one lazily
 * built HWMarketingUtil for every call. uploadOnce reads a stored flag and only delegates to
 * uploadEvent when that flag is not set.
 */
package com.brinovel.libhuawei

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import logging.Logger2 as Logger

object HwMarketingClient {
    /**
     * Built on first report, so the OkHttpClient is created only when something is sent.
     */
    private val mHWMarketingUtil by lazy {
        HWMarketingUtil(OkHttpClient.Builder().build())
    }

    /**
     * 发送注册信息
     * SPUtils中存在标记， 是否已经发送过了
     */
    fun uploadOnce(userId: String, oaid: String?) {
        // A missing flag defaults to false, which counts as not yet uploaded.
        if(SPUtils.getInstance().getBoolean("KEY_IS_UPLOADED", false)) {
            Logger.i("华为只能分包信息已经上传过了")
            // 已经发送过了
            return
        }

        uploadEvent(userId, oaid)
    }

    /**
     * 发送注册信息， 即使发送过了也能继续发送
     */
    fun uploadEvent(userId:String, oaid: String?, firstLogin: Boolean = false) {
        // The launched Job is discarded, so callers cannot await or cancel the report.
        GlobalScope.launch(Dispatchers.IO) {
            Logger.d("huawei ad deviceId = %s", oaid)
            // A null or empty oaid is sent as type OTHER with an empty deviceId.
            mHWMarketingUtil.reportAdvBehavior(
                context = Utils.getApp(),
                userId = userId,
                pkgName = AppUtils.getAppPackageName(),
                channelId = "YOUR_CLIENT_ID",
                accessKey = "YOUR_CLIENT_SECRET",
                appId = "YOUR_APP_ID",
                // 没有 OAID 时使用 OTHER 类型
                deviceIdType = if (oaid.isNullOrEmpty()) "OTHER" else "OAID",
                deviceId = oaid.orEmpty(),
                firstLogin = firstLogin)
        }
    }
}
