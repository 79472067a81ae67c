/*
 * Reads this app's attribution row from a content provider at a fixed URI and turns it into a JSON
 * report. The private query runs on the IO dispatcher, passing the package name as the only
 * selection argument, and maps the first row's columns into an OcpdInfo, or returns null. The
 * public method then checks that result and its track id length, and builds a JSONObject with the
 * current time added as the action time.
 */
package com.jaltetro.lib.sensors.ocpd

import android.net.Uri
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2
import org.json.JSONException
import org.json.JSONObject

object HWOcpdUtils {
    private const val DEVICE_TYPE_OAID = "OAID"
    private const val DEVICE_TYPE_OTHER = "OTHER"
    private const val DEVICE_UNKNOWN = "UNKNOWN"

    private const val PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5"
    /**
     * Column positions within the provider's row: the enter time is column 1, install finish is 2
     * and download start is 3, so the indexes do not follow the order of events.
     */
    private const val INDEX_TRACK_ID = 4
    private const val INDEX_ENTER_AG_TIME = 1
    private const val INDEX_START_DOWNLOAD_TIME = 3
    private const val INDEX_INSTALLED_FINISH_TIME = 2

    private suspend fun getOcpdInfo(): OcpdInfo? = withContext(Dispatchers.IO) {
        val context = Utils.getApp()
        val packageName = context.packageName
        val uri = Uri.parse(PROVIDER_URI)
        val contentResolver = context.contentResolver

        // The selection string is null while one argument is still passed. A null cursor ends with
        // null rather than an exception.
        val cursor =
            contentResolver.query(uri, null, null, arrayOf(packageName), null) ?: return@withContext null

        cursor.use {
            val hasRow = cursor.moveToFirst()
            // Index 4 is the highest column read, so more than four columns guarantees every index
            // below exists. With no row or fewer columns the result is null.
            if (hasRow && cursor.columnCount > INDEX_TRACK_ID) {
                val enterAgTime = cursor.getString(INDEX_ENTER_AG_TIME)
                // Only a null track id rejects the row; the three time columns may be null and are
                // kept as they are.
                val trackId = cursor.getString(INDEX_TRACK_ID) ?: return@withContext null
                val startDownloadTime = cursor.getString(INDEX_START_DOWNLOAD_TIME)
                val installFinishTime = cursor.getString(INDEX_INSTALLED_FINISH_TIME)
                return@withContext OcpdInfo(
                    trackId = trackId,
                    clickTime = enterAgTime,
                    downloadTime = startDownloadTime,
                    installTime = installFinishTime
                )
            }
        }
        return@withContext null
    }

    @Throws(JSONException::class)
    suspend fun getOcpdReportInfo(): JSONObject? {
        val ocpdInfo = getOcpdInfo()
        if (ocpdInfo == null) {
            Logger2.error("ocpdInfo is null,something is err")
            return null
        }
        // Ids longer than 2048 characters are dropped before parsing; exactly 2048 still passes.
        if (ocpdInfo.trackId.length > 2048) {
            Logger2.info("the trackId of ocpdInfo is too long")
            return null
        }
        // The track id is itself a JSON document; fall back to an empty string if it cannot be parsed
        var trackIdJson: JSONObject? = null
        try {
            trackIdJson = JSONObject(ocpdInfo.trackId)
        } catch (e: Exception) {
            Logger2.exception(e)
        }
        val json = JSONObject()
        json.put("trackId", trackIdJson ?: "")
        // The action time is the moment this report is built, not a value read from the provider.
        json.put("actionTime", System.currentTimeMillis())
        json.put("clickTime", ocpdInfo.clickTime)
        json.put("downloadTime", ocpdInfo.downloadTime)
        json.put("installTime", ocpdInfo.installTime)
        return json
    }

}
