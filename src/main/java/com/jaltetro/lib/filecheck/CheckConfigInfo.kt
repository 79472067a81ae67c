/*
 * Keeps an in-memory table from CDN host name to a hash-check rule and answers per-host questions
 * from it: the rule itself, its file check type and whether verification is required. The
 * constructor fills the table with a built-in default, and loadCheckConfig can later replace it
 * from a fetched JSON config. Both paths go through resetTable, which rebuilds the table in place.
 * A lazily built OkHttp client serves both the config fetch and getUrlHeader, which returns a
 * URL's response headers for callers that compare hashes against them.
 */
package com.jaltetro.lib.filecheck

import androidx.annotation.WorkerThread
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.lib.filecheck.bean.CdnCheckConfigBean
import com.jaltetro.lib.filecheck.bean.CdnCheckHashBean
import com.jaltetro.lib.filecheck.bean.CdnConfigBean
import com.jaltetro.lib.filecheck.bean.FileCheckType
import com.jaltetro.lib.net.DefaultNetWorkClient
import com.jaltetro.lib.net.header.IHttpHeader
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

class CheckConfigInfo {

    private val mCheckConfigTable = ConcurrentHashMap<String, CdnCheckHashBean>()

    /**
     * Created on the first network call only, so constructing a CheckConfigInfo does no network
     * setup.
     */
    private val okHttpClient: OkHttpClient by lazy {
        DefaultNetWorkClient().createOkHttpClient(object : IHttpHeader {
            override val globalHeader: Map<String, String> get() {
                return mutableMapOf()
            }

            override val appId: String get() {
                return ""
            }

            override val appSecretKey: String get() {
                return ""
            }

            override val appChannel: String get() {
                return ""
            }

            override val userToken: String get() {
                return ""
            }

            override val thirdPartyId: String get() {
                return ""
            }
        })
    }

    /**
     * Runs before any lookup can happen, so lookups made right after construction already see the
     * default hosts.
     */
    init {
        loadDefaultConfigTable()
    }

    private fun loadDefaultConfigTable() {
        val cdnList: MutableList<CdnCheckConfigBean> = ArrayList()

        // One entry maps three hosts to the same hash rule, so each of them resolves to the
        // identical CdnCheckHashBean instance.
        val cdnCheckConfig = CdnCheckConfigBean(
            "线路1",
            domains = mutableListOf("cdn-fat.example", "cdn-dev.example", "cdn-uat.example"),
            CdnCheckHashBean("verify", "crc64ecma", "x-oss-hash-crc64ecma")
        )
        cdnList.add(cdnCheckConfig)

        val defaultCdnCfig = CdnConfigBean(cdnList)
        resetTable(defaultCdnCfig)
    }

    /**
     * Synchronized so that two rebuilds cannot interleave their clear and fill steps.
     */
    @Synchronized
    private fun resetTable(cdnConfigBean: CdnConfigBean?) {
        // A null config keeps the current table instead of clearing it.
        if (cdnConfigBean == null) {
            return
        }
        mCheckConfigTable.clear()
        // Every non-empty domain of each entry that has a hash rule is added, and the first entry
        // to list a domain wins: if entries A and B both list "cdn-uat.example", A's rule is kept.
        cdnConfigBean.data?.forEach { dataBean ->
            val hashValue = dataBean.hash
            if (hashValue == null)
                return@forEach
            dataBean.domains?.forEach { domain ->
                if (domain.isNotEmpty() && !mCheckConfigTable.containsKey(domain)) {
                    mCheckConfigTable[domain] = hashValue
                }
            }
        }
    }

    fun getCheckHashWithUrl(host: String?): CdnCheckHashBean? {
        if (host == null) {
            return null
        }

        return mCheckConfigTable[host]
    }

    /**
     * Hosts with no rule map to TYPE_UNKNOWN instead of null.
     */
    fun getCheckTypeWithUrl(host: String?): FileCheckType {
        if (host == null) {
            return FileCheckType.TYPE_UNKNOWN
        }

        return mCheckConfigTable[host]?.fileType ?: FileCheckType.TYPE_UNKNOWN
    }

    @WorkerThread
    @Throws(IOException::class)
    fun getUrlHeader(url: String?): Map<String, String> {
        if (url == null)
            return emptyMap()
        val request = Request.Builder().url(url).get().build()
        val response = okHttpClient.newCall(request).execute()

        val headerMap = mutableMapOf<String, String>()
        // use closes the response once the headers are taken, and the loop below reads only that
        // headers object.
        val headers = response.use { it.headers }
        for (i in 0 until headers.size) {
            headerMap[headers.name(i)] = headers.value(i)
        }
        return headerMap
    }

    fun isNeedIntegrityWithUrl(host: String?): Boolean {
        if (host == null) {
            return false
        }
        // Unknown hosts count as not needing a check.
        return mCheckConfigTable[host]?.isVerify ?: false
    }

    @Deprecated("调整验证方式")
    @WorkerThread
    @Throws(IOException::class)
    fun loadCheckConfig() {
        // Any failure, including network and parse errors, is printed and swallowed, which leaves
        // the current table in place.
        try {
            val request = Request.Builder()
                .url("http://203.0.113.4:8080/cdn_file_check.json")
                .head()
                .header("Content-Type", "application/json")
                .build()

            val call = okHttpClient.newCall(request)
            val response = call.execute()
            response.use {
                if (response.isSuccessful) {
                    response.body?.byteStream()?.let { inputValue ->
                        val cdnConfigBean =
                            GsonUtils.fromJson(InputStreamReader(inputValue), CdnConfigBean::class.java)
                        resetTable(cdnConfigBean)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
