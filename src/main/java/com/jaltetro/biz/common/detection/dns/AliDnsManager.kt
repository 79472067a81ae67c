/*
 * Fetches a DNS detection report over HTTP and writes its resolver and client IP into the matching
 * detection entries. aliDnsInfo blocks on the request and returns the parsed content, or null on
 * an empty body or any exception.
 */
package com.jaltetro.biz.common.detection.dns

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.biz.common.detection.DetectionBean
import logging.Logger2
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

object AliDnsManager {

    /**
     * Built on first use, then shared by every request.
     */
    private val mHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor())
            .build()
    }

    private const val ALI_API = "https://YOUR_APP_ID.dns-detect.alicdn.com/api/detect/DescribeDNSLookup"

    fun aliDnsInfo(): AliDnsContentBean? {
        return try {
            val request = Request.Builder().url(ALI_API).build()
            val json = mHttpClient.newCall(request).execute().body?.string()
            // A null body and an empty string both count as empty here.
            if (!TextUtils.isEmpty(json)) {
                val data = GsonUtils.fromJson(json, AliDnsBean::class.java)
                data?.content
            } else {
                null
            }
        } catch (e: Exception) {
            Logger2.error(e)
            null
        }
    }

    fun detectionDns(detections: List<DetectionBean>) {
        // 获取ALi dns 数据
        val aliData = aliDnsInfo()

        // Only the first entry with this exact name changes; a null aliData also gives the failure
        // text.
        detections.find { it.name == "Local DNS"}?.apply {
            message = if (TextUtils.isEmpty(aliData?.ldns)) "获取失败" else aliData?.ldns
        }

        detections.find { it.name == "IP 信息"}?.apply {
            message = if (TextUtils.isEmpty(aliData?.localIp)) "获取失败" else aliData?.localIp
        }
    }
}
