/*
 * Measures download speed from each configured CDN and writes the results into detection entries.
 * cndList parses the asset cdn.json once and keeps it in mResourceInfo for later calls. getReport
 * downloads every speed-test resource from every CDN through the shared OkHttpClient. Each
 * download is scored by downloadSize / downCastTime times its weight, and the scores are summed
 * per CDN. The CDN with the highest total becomes the good-link result, and each download entry
 * gets a speed from its matched CDN.
 */
package com.jaltetro.biz.common.detection.cdn

import android.content.Context
import android.text.TextUtils

import cn.ralneza.android.common.speedtest.SpeedTest
import cn.ralneza.android.common.speedtest.bean.SpeedTestResult
import cn.ralneza.android.common.speedtest.bean.SpeedTestTask

import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.biz.common.detection.DetectionBean

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

import logging.Logger2

import okhttp3.OkHttpClient

object CdnManager {

    /**
     * 获取缓存在asses目录的检测资源信息
     */
    private var mResourceInfo: ResourceInfoBean? = null
    /**
     * Built on first use and shared by every speed test; only a connect timeout of 20000 ms is set
     * here.
     */
    private val mOkHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(
            20000,
            TimeUnit.MILLISECONDS
        ).build()
    }

    /**
     * A failed result scores 0 whatever its weight. Otherwise, for example, downloadSize 500,
     * downCastTime 250 and weight 1.0 give 2.0.
     */
    private fun calculateScore(speedTestResult: SpeedTestResult, weight: Float): Float {
        return if (!speedTestResult.isSuccess) {
            0f
        } else {
            speedTestResult.downloadSize.toFloat() / speedTestResult.downCastTime * weight
        }
    }

    private fun downloadSpeed(
        cndInfo: com.jaltetro.biz.common.detection.cdn.CdnInfoBean,
        speedTest: List<com.jaltetro.biz.common.detection.cdn.SpeedTestInfoBean>
    ): com.jaltetro.biz.common.detection.cdn.SpeedSingleCdnTestReport {
        val singleResourceReports = mutableListOf<com.jaltetro.biz.common.detection.cdn.SingleResourceReport>()
        speedTest.forEach { info ->
            singleResourceReports.add(downloadSpeedSingle(cndInfo, info))
        }
        // reduce throws on an empty list, so at least one speed-test entry is required;
        // detectionDownload checks that speedTest is non-empty before this point is reached.
        val totalScore = singleResourceReports.map { it.score }.reduce { acc, value -> acc + value }
        return com.jaltetro.biz.common.detection.cdn.SpeedSingleCdnTestReport(cndInfo, singleResourceReports, totalScore)
    }

    private fun downloadSpeedSingle(
        cndInfo: com.jaltetro.biz.common.detection.cdn.CdnInfoBean,
        speedTestInfo: com.jaltetro.biz.common.detection.cdn.SpeedTestInfoBean
    ): com.jaltetro.biz.common.detection.cdn.SingleResourceReport {
        val url = generateSingleResourceUrl(cndInfo, speedTestInfo)
        val speedTestTask = SpeedTestTask(testUrl = url)
        val result = SpeedTest.get().test(speedTestTask, okHttpClient = mOkHttpClient)
        val singeUrlSpeedTestReport = com.jaltetro.biz.common.detection.cdn.SingeUrlSpeedTestReport(
            result.serviceUrl,
            result.downloadSize,
            result.downCastTime,
            result.serviceIp,
            result.isSuccess
        )
        // A missing weight counts as 1.0, so the score is then the plain ratio of size to time.
        return com.jaltetro.biz.common.detection.cdn.SingleResourceReport(
            speedTestInfo,
            singeUrlSpeedTestReport,
            calculateScore(result, speedTestInfo.weight ?: 1.0f)
        )
    }

    private fun generateSingleResourceUrl(
        cndInfo: com.jaltetro.biz.common.detection.cdn.CdnInfoBean,
        speedTestInfo: com.jaltetro.biz.common.detection.cdn.SpeedTestInfoBean
    ): String {
        // This is plain concatenation with no separator, so host and url together must supply the
        // slash between them.
        return cndInfo.host + speedTestInfo.url
    }

    private fun getReport(
        testCdnList: List<com.jaltetro.biz.common.detection.cdn.CdnInfoBean>,
        speedTestInfoList: List<com.jaltetro.biz.common.detection.cdn.SpeedTestInfoBean>
    ): com.jaltetro.biz.common.detection.cdn.SpeedTestReport {
        val cndListReports = mutableListOf<com.jaltetro.biz.common.detection.cdn.SpeedSingleCdnTestReport>()
        testCdnList.forEach { cndInfo ->
            cndListReports.add(downloadSpeed(cndInfo, speedTestInfoList))
        }
        // maxByOrNull keeps the first of equal scores and gives null only when testCdnList is
        // empty.
        val beastCdn = cndListReports.maxByOrNull { it.score }?.cdnInfo
        return com.jaltetro.biz.common.detection.cdn.SpeedTestReport(beastCdn, cndListReports)
    }

    /**
     * 获取Asset目录缓存的cnd地址
     * @param context Context 上下文
     * @param environment Int 环境
     */
    fun cndList(context: Context, environment: Int): List<com.jaltetro.biz.common.detection.cdn.CdnInfoBean>? {
        // A cached parse answers at once. If the cache exists but has no cdns, the file is read
        // and parsed again.
        mResourceInfo?.cdns?.let { return it.obtainCndList(environment) }
        val sb = StringBuilder()
        return try {
            val am = context.assets
            BufferedReader(InputStreamReader(am.open("cdn.json"))).use { br ->
                var str: String? = null
                while (br.readLine().also { str = it } != null) {
                    sb.append(str)
                }
            }
            val json = sb.toString()
            if (TextUtils.isEmpty(json)) {
                null
            } else {
                mResourceInfo = GsonUtils.fromJson(json, ResourceInfoBean::class.java)
                mResourceInfo?.cdns?.obtainCndList(environment)
            }
        } catch (e: Exception) {
            // Any failure while opening, reading or parsing the asset is logged and yields null,
            // and mResourceInfo is left as it was.
            Logger2.logError(e)
            null
        }
    }

    fun detectionDownload(
        context: Context,
        environment: Int,
        detections: List<DetectionBean>)
    {

        val cnds = cndList(context, environment)
        // Without CDNs or speed-test entries there is nothing to measure. Every download entry and
        // the good-link entry get failure messages, and no network call is made.
        if (cnds.isNullOrEmpty() || mResourceInfo?.speedTest.isNullOrEmpty()) {
            detections.forEach { detection ->
                if (detection.type == DetectionBean.NET_TYPE_DOWNLOAD) {
                    detection.message = "获取下载速度失败"
                }
            }
            detections.find { it.type == DetectionBean.NET_TYPE_GOOD_LINK }?.message = "获取失败"
            return
        }

        val report = getReport(cnds, mResourceInfo?.speedTest!!)

        detections.find {
            it.type == DetectionBean.NET_TYPE_GOOD_LINK
        }?.message = report.beastCdn?.name ?: "获取失败"

        detections.forEach { detection ->
            if (detection.type == DetectionBean.NET_TYPE_DOWNLOAD) {
                val currentCdnReport = report.cdnListReports.find {
                    // An entry matches the first CDN report whose name occurs in its own name. A
                    // CDN without a name matches only entries containing "?", and an entry without
                    // a name matches none.
                    detection.name?.contains(it.cdnInfo.name ?: "?") ?: false
                }
                val testReports = currentCdnReport?.testReports
                if (testReports.isNullOrEmpty()) {
                    detection.message = "获取下载速度失败"
                } else {
                    // The report chosen is the one with the largest downloadSize, not the highest
                    // speed. For example, size 3000 over time 1200 gives 2.5, which is truncated
                    // to "2Kb/s".
                    val maxSpeedReport = testReports.maxByOrNull { it.speedTestResult.downloadSize }
                    val downloadSize = maxSpeedReport?.speedTestResult?.downloadSize ?: 0L
                    val downCastTime = maxSpeedReport?.speedTestResult?.downCastTime ?: 1L
                    val speed = (downloadSize / downCastTime.toFloat()).toLong().toString() + "Kb/s"
                    detection.message = speed
                }
            }
        }
    }

}
