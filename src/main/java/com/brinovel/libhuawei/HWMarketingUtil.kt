/*
 * Reads app-store attribution data for one package from a content provider and, when a track id is
 * present, posts it as JSON to a reporting endpoint. reportAdvBehavior is the entry point: it
 * checks three config strings, moves to the IO dispatcher, calls readTrackInfo, then
 * postTrackInfo. The persisted boolean "KEY_IS_UPLOADED" is state shared across calls. It picks
 * the customAction sent and is set only after the server replies with message "ok".
 */
package com.brinovel.libhuawei

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build

import androidx.annotation.WorkerThread

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

/**
 * postTrackInfo calls execute() on the injected client, which blocks, so requests must run off the
 * main thread as reportAdvBehavior arranges.
 */
class HWMarketingUtil(okHttpClient: OkHttpClient) {

    private val httpClient = okHttpClient

    /**
     * 获取卡位渠道追踪的相关渠道信息
     */
    @WorkerThread
    private fun readTrackInfo(context: Context, packageName: String): TrackInfo {
        val builder = Uri.Builder()
        val autority = "com.huawei.appmarket.commondata"
        val uri = builder.scheme(ContentResolver.SCHEME_CONTENT)
            .authority(autority)
            .path("item")
            .appendPath("5")
            .build()
        val packages = arrayOf(packageName)
        var cursor: Cursor? = null
        // These defaults survive when the query returns no cursor: an empty trackId and "-1"
        // times, which later stops the upload.
        var referrer: String? = ""
        var trackId: String? = ""
        var appGalleryTime: String? = "-1"
        var clickTime: String? = "-1"
        var downloadTime: String? = "-1"
        try {
            cursor = context.contentResolver.query(uri, null, null, packages, null)
            if (cursor != null) {
                cursor.moveToFirst()
                // At least five columns are needed because index 4 is read. Column order is
                // referrer, appGalleryTime, click, download, trackId. A null column becomes ""
                // rather than "-1", so "" means the provider sent null and "-1" means no data.
                if (cursor.columnCount > 4) {
                    referrer = cursor.getString(0)
                    appGalleryTime = cursor.getString(1)
                    appGalleryTime = appGalleryTime ?: ""
                    trackId = cursor.getString(4)
                    trackId = trackId ?: ""
                    downloadTime = cursor.getString(3)
                    downloadTime = downloadTime ?: ""
                    clickTime = cursor.getString(2)
                    clickTime = clickTime ?: ""
                    LogUtils.i("---getTrackId---: referrer:$referrer  appGalleryTime:$appGalleryTime trackId:$trackId  downloadTime:$downloadTime")
                } else {
                    LogUtils.w("---getTrackId---:不支持归因信息")
                    appGalleryTime = "-1"
                    clickTime = "-1"
                    downloadTime = "-1"
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
        // The referrer is only logged and is not stored. appGalleryTime is passed as the second
        // constructor argument.
        val info =
            TrackInfo(trackId.orEmpty(), appGalleryTime, clickTime, downloadTime)

        return info
    }

    @Throws(IOException::class, JSONException::class)
    private fun postTrackInfo(
        trackInfo: TrackInfo?, deviceIdType: String?,
        deviceId: String?, userId: String?, loginStatus: Boolean
    ) {
        // Debug builds report to the test host and release builds to the production host.
        val callback = if (AppUtils.isAppDebug()) {
            "https://test-api.example/api/hermes/ad/v1/hua-wei/report-track-info"
        } else {
            "https://api.example/api/hermes/ad/v1/hua-wei/report-track-info"
        }

        // While the flag is false the action is "act", and after the first "ok" reply it is
        // "login".
        val uploadedStatus = SPUtils.getInstance().getBoolean("KEY_IS_UPLOADED", false)
        val json = JSONObject()
        // A null trackInfo throws NullPointerException here, which the caller's catch swallows.
        logging.Logger2.d("trackId = " + trackInfo!!.trackId)
        json.putOpt("trackId", trackInfo.trackId)
            .putOpt("deviceIdType", deviceIdType)
            .putOpt("deviceId", deviceId)
            .putOpt("actionTime", System.currentTimeMillis())
            .putOpt("userId", userId ?: "")
            .putOpt(
                "customAction",
                if (!uploadedStatus) "act" else "login"
            )
            .putOpt("firstLogin", loginStatus)
            .putOpt("downloadTime", trackInfo.downloadTime)
            .putOpt("clickTime", trackInfo.clickTime)
            .putOpt("installTime", trackInfo.installTime)

        val headers = HashMap<String, String>()
        headers["tm-useragent-appbundleidentifier"] = Utils.getApp().packageName
        headers["tm-useragent-deviceos"] = "Android"
        headers["tm-useragent-appidentityversion"] = AppUtils.getAppVersionName()
        headers["tm-useragent-deviceosversion"] = Build.VERSION.RELEASE
        val params = json.toString()
        logging.Logger2.d("params = $params")
        val builder = Request.Builder().url(callback)
            .post(
                params.toRequestBody("application/json".toMediaType())
            ).headers(headers.toHeaders())
            .build()

        // use closes the response. A non-2xx status is ignored without an error and leaves the
        // flag unchanged.
        httpClient.newCall(builder).execute().use { httpResp ->
        if (httpResp.isSuccessful) {
            val res = httpResp.body?.string()
            logging.Logger2.d("---reportAdvToServer---: $res")
            // A null or blank body yields a null message. A non-JSON body throws JSONException out
            // of this method. A missing "message" key yields "error".
            val message = res?.takeIf {
                !it.isNullOrBlank()
            }?.let {
                JSONObject(it).optString(
                    "message", "error"
                )
            }
            if ("ok" == message) {
                logging.Logger2.d("智能分包参数回传成功")
                SPUtils.getInstance().put("KEY_IS_UPLOADED", true)
            }
        }
        }
    }

    /**
     * 上报华为广告归因参数到中台服务
     * @param pkgName 包名
     */
    suspend fun reportAdvBehavior(
        context: Context, userId: String?,
        pkgName: String?,
        appId: String?,
        accessKey: String?,
        channelId: String?,
        deviceIdType: String,
        deviceId: String,
        firstLogin: Boolean
    ) {
        // If any of these three values is null or empty, nothing is read or sent.
        if (appId.isNullOrEmpty() || accessKey.isNullOrEmpty() || channelId.isNullOrEmpty()) {
            return
        }
        withContext(Dispatchers.IO) {
            try {
                // A null pkgName throws here and is caught below.
                val trackInfo = readTrackInfo(context, pkgName!!)
                // With no track id nothing is posted and the upload flag stays as it was.
                if (trackInfo.trackId.isNullOrEmpty()) {
                    LogUtils.i("callback 为 null")
                    return@withContext
                }
                postTrackInfo(
                    trackInfo, deviceIdType, deviceId, userId, firstLogin
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
