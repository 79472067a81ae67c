/*
 * Builds a list of diagnostic rows about the app, device and network, runs DNS, ping and download
 * checks over that list, and reports progress as LiveData. networkDetections fills the shared
 * mDetections once, with device rows from baseDetections followed by CDN rows from dnsDetections.
 * It emits the list as unfinished, passes it to the three checkers on the IO dispatcher, then
 * emits it again as finished. copyNetworkDetections turns whatever mDetections holds into text and
 * appends NetworkPing's buffered output.
 */
package com.jaltetro.biz.common.detection

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import android.os.Environment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.AppUtils
import com.jaltetro.biz.common.detection.cdn.CdnManager
import com.jaltetro.biz.common.detection.dns.AliDnsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2

@Suppress("DEPRECATION")
class NetworkViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Kept for the ViewModel's lifetime, so a later call reuses the rows built from the first
     * call's userId, baseUrl and environment.
     */
    private val mDetections: MutableList<DetectionBean> = mutableListOf()

    @SuppressLint("MissingPermission")
    private suspend fun baseDetections(
        userId: String,
        baseUrl: String
    ) = withContext(Dispatchers.IO) {
        val list = mutableListOf<DetectionBean>()
        list.add(DetectionBean("User ID", userId))
        val sysVersion = AppUtils.getAppVersionName()
        list.add(
            DetectionBean(
                "Android Version",
                sysVersion
            )
        )
        list.add(DetectionBean("", Build.MANUFACTURER + ":" + Build.BRAND + ":" + Build.MODEL))
        list.add(
            DetectionBean(
                "",
                Build.VERSION.RELEASE
            )
        )

        // If reading the network type throws, the row is still added with a null message, so the
        // row count stays the same.
        try {
            list.add(DetectionBean("", NetworkUtils.getNetworkType()?.name))
        } catch (e: Exception) {
            list.add(DetectionBean("", null))
        }

        var currentABIName = StringBuilder()
        // Joins every ABI in Build.SUPPORTED_ABIS into one value.
        for (abi in Build.SUPPORTED_ABIS) {
            currentABIName.append(abi).append("")
        }
        list.add(DetectionBean("", currentABIName.toString()))

        // Free bytes on the data partition divided by 1024 three times gives GiB, e.g. 32212254720
        // bytes becomes 30.0.
        list.add(
            DetectionBean(
                "", (String.format(
                    "",
                    Environment.getDataDirectory().freeSpace * 1.0 / 1024 / 1024 / 1024
                )).toString() + ""
            )
        )
        // These rows start with empty messages and a type tag; the ping rows carry their target
        // URL as the third argument.
        list.add(DetectionBean("Local DNS", "", type = DetectionBean.NET_TYPE_NETWORK))
        list.add(DetectionBean("", "", type = DetectionBean.NET_TYPE_NETWORK))
        list.add(DetectionBean("Ping Baidu", "", "https://baidu.com", DetectionBean.NET_TYPE_PING))
        list.add(DetectionBean("Ping Service API", "", baseUrl, DetectionBean.NET_TYPE_PING))
        list
    }

    private suspend fun dnsDetections(environment: Int = 0) = withContext(Dispatchers.IO) {
        val app = getApplication<Application>()
        val listCdn = CdnManager.cndList(app, environment)
        val list = mutableListOf<DetectionBean>()
        // A null or empty CDN list yields no rows at all, not even the good-link row.
        if (!listCdn.isNullOrEmpty()) {
            for (dns in listCdn) {
                list.add(DetectionBean("Ping ${dns.name}", "", dns.resourceUrl, DetectionBean.NET_TYPE_PING))
            }

            // All ping rows come first, then one download row per CDN, then a single good-link
            // row; two CDNs give five rows.
            for (dns in listCdn) {
                list.add(DetectionBean("${dns.name}", "", dns.resourceUrl, DetectionBean.NET_TYPE_DOWNLOAD))
            }
            list.add(DetectionBean("", "", type = DetectionBean.NET_TYPE_GOOD_LINK))
        }
        return@withContext list
    }

    fun networkDetections(
        userId: String,
        baseUrl: String,
        environment: Int = 0
    ): LiveData<DetectionResultBean> =
        liveData {
            // Clearing the ping buffer keeps this run's ping output apart from any earlier run's.
            NetworkPing.clearStringBuffer()
            if (mDetections.isEmpty()) {
                withContext(Dispatchers.IO) {
                    mDetections.addAll(baseDetections(userId, baseUrl))
                    mDetections.addAll(dnsDetections(environment))
                }
            }
            // Emitting before the checks lets observers show the rows while the checks are still
            // pending.
            emit(DetectionResultBean(mDetections, detectionFinish = false))

            // The DNS, ping and download checks run one after another on the same list.
            withContext(Dispatchers.IO) {
                AliDnsManager.detectionDns(mDetections)
                NetworkPing.detectionPing(mDetections)
                CdnManager.detectionDownload(getApplication(), environment, mDetections)
            }

            emit(DetectionResultBean(mDetections, detectionFinish = true))
        }

    fun copyNetworkDetections(): LiveData<String> =
        liveData {
            val sb = StringBuilder()
            // Writes one "name: message" line per row, then the ping buffer.
            for (bean in mDetections) {
                sb.append(bean.name).append(": ").append(bean.message).append("\n")
            }
            sb.append(NetworkPing.stringBuffer)

            Logger2.e("$sb")
            emit("$sb")
        }


}
