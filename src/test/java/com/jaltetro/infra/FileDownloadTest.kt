/*
 * Exercises the downloader stack against StubServerProcess. The download helper initialises
 * DownloaderManager, queues one task into a books folder, and waits until a global callback lands.
 * The tests check that a book archive arrives and passes MD5 and CRC64 checks, and that one
 * changed byte fails the check. They also check the CRC64 value for a known input, a resume after
 * a cut connection, record cleanup, two jdownloader groups with different thread counts run in
 * turn, and failure on a failing URL. A second class downloads the upgrade package through
 * UpgradeDownloadImpl.
 */
package com.jaltetro.infra

import cn.ralneza.tools.jdownloader.exception.DownloadException
import cn.ralneza.tools.jdownloader.manager.DownloadManager
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.lib.downloader.DownloaderManager
import com.jaltetro.lib.downloader.bean.DownloaderConfig
import com.jaltetro.lib.downloader.bean.DownloaderException
import com.jaltetro.lib.downloader.bean.MultiDownloaderConfig
import com.jaltetro.lib.downloader.bean.MultiDownloaderException
import com.jaltetro.lib.downloader.callback.MultiDownloaderCallBack
import com.jaltetro.lib.downloader.database.DownloadedInfo
import com.jaltetro.lib.filecheck.FileIntegrityCheckV2
import com.jaltetro.lib.filecheck.bean.CheckResult
import com.jaltetro.lib.filecheck.cksum.CRC64
import com.jaltetro.lib.filecheck.ktx.getCrc64
import download.DownloadCallback
import download2.DownloadEntity
import download2.DownloadInfo
import download2.MultiDownloadEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.security.MessageDigest
import kotlin.concurrent.thread
import kotlinx.coroutines.launch
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.buffer

@RunWith(RobolectricTestRunner::class)
class FileDownloadTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Only the global callbacks store anything; success and failed end the wait, and progress is
     * kept but never asserted.
     */
    private class Result : MultiDownloaderCallBack {
        var success: List<DownloaderConfig>? = null
        var failed: MultiDownloaderException? = null
        var progress = 0.0
        override fun onStart() {}
        override fun singleProcess(taskId: String, currentOffset: Long, totalLength: Long, per: Double) {}
        override fun singleSuccess(taskId: String, downloaderConfig: DownloaderConfig) {}
        override fun singleFail(taskId: String, e: DownloaderException) {}
        override fun globalProcess(taskId: String, currentOffset: Long, totalLength: Long, per: Double, speed: Long) { progress = per }
        override fun globalSuccess(taskId: String, successList: MutableList<DownloaderConfig>) { success = successList }
        override fun globalFail(taskId: String, e: MultiDownloaderException, successList: MutableList<DownloaderConfig>?, finalList: MutableList<DownloaderConfig>?) { failed = e }
    }

    /**
     * initDownloader runs on every call, so each download can use its own OkHttpClient; a null
     * client is passed through as given.
     */
    private fun download(url: String, name: String, client: okhttp3.OkHttpClient? = null): Result {
        DownloaderManager.initDownloader(app, client)
        val result = Result()
        val dir = File(app.filesDir, "books").apply { mkdirs() }
        DownloaderManager.getDefaultEngine().download(
            MultiDownloaderConfig(tasks = listOf(DownloaderConfig(url, dir.path, fileName = name))), result, true
        )
        awaitMain { result.success != null || result.failed != null }
        return result
    }

    @Test
    fun aBookArchiveDownloadsAndItsChecksumsHold() {
        val base = StubServerProcess.start()
        val result = download("$base/stub-files/book-101.zip", "book-101.zip")
        val file = File(app.filesDir, "books/book-101.zip")
        // The failure, if any, becomes the assertion message; the archive must be over 40 000
        // bytes.
        assertTrue(result.failed?.toString(), result.success != null && file.length() > 40_000)

        // Each byte becomes two lowercase hex digits, so the digest reads as 32 characters.
        val md5 = MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
        // The expected digest travels in the URL's query as checksum=md5=<hex>, which
        // integrityCheckWithUrl compares with the file.
        val url = "$base/stub-files/book-101.zip?checksum=md5=$md5"
        assertEquals(CheckResult.SUCCESS, FileIntegrityCheckV2.integrityCheckWithUrl(url, file.path))
        // Here the CRC64 in the URL and the value given are the same, so SUCCESS shows the URL
        // form is parsed.
        assertEquals(CheckResult.SUCCESS, FileIntegrityCheckV2.integrityCheckWithCrc64("$base/x?checksum=crc64=${file.getCrc64()}", file.getCrc64()))

        // a changed byte is caught
        file.writeBytes(file.readBytes().also { it[100] = (it[100] + 1).toByte() })
        // The URL still carries the old digest, so the changed file must give ERR.
        assertEquals(CheckResult.ERR, FileIntegrityCheckV2.integrityCheckWithUrl(url, file.path))
    }

    @Test
    fun crc64IsTheOneObjectStorageReports() {
        // "123456789" is the customary check input for CRC parameter sets, and update covers all 9
        // bytes.
        val crc = CRC64().apply { "123456789".toByteArray().let { update(it, 0, it.size) } }
        assertEquals("995dc9bbdf1939fa", java.lang.Long.toHexString(crc.value))
    }

    /** A download broken off after 10 000 bytes is tried again from there (a Range request) and ends whole. */
    @Test
    fun aBrokenOffDownloadResumesWhereItStopped() {
        val url = StubServerProcess.start() + "/stub-files/book-103.zip"
        val ranges = mutableListOf<String?>()
        var breakOff = true
        // A network interceptor records the Range header of every request that reaches the server,
        // so the retry can be seen.
        val client = okhttp3.OkHttpClient.Builder().addNetworkInterceptor { chain ->
            ranges += chain.request().header("Range")
            val response = chain.proceed(chain.request())
            // Only the first response is cut; later ones pass through untouched.
            if (!breakOff) return@addNetworkInterceptor response
            breakOff = false
            // The whole body is read, but only its first 10 000 bytes are buffered.
            val head = okio.Buffer().write(response.body!!.bytes(), 0, 10_000)
            val broken = object : okio.ForwardingSource(head) {
                // When those bytes run out, read throws instead of signalling the end, so the
                // downloader sees a lost connection rather than a short file.
                override fun read(sink: okio.Buffer, byteCount: Long) = super.read(sink, byteCount).also { if (it == -1L) throw java.io.IOException("connection lost") }
            }
            response.newBuilder().body(broken.buffer().asResponseBody(response.body!!.contentType())).build()
        }.build()

        val result = download(url, "book-103.zip", client)
        assertTrue(result.failed?.toString(), result.success != null)
        // The first request already asks from byte 0, and the retry resumes at 10000, right after
        // the bytes received.
        assertEquals(listOf("bytes=0-", "bytes=10000-"), ranges)
        // The result must match a fresh fetch byte for byte.
        assertTrue(java.util.Arrays.equals(java.net.URL(url).readBytes(), File(app.filesDir, "books/book-103.zip").readBytes()))
    }

    /** At 1500 records the 500 oldest are dropped, and a newer record of the same folder stays. */
    @Test
    fun theRecordCleanupKeepsNewerRecordsOfTheSameFolder() {
        val base = StubServerProcess.start()
        val dir = File(app.filesDir, "books").path
        DownloaderManager.initDownloader(app)
        val repository = DownloaderManager.getDownloadedInfoRepository()!!
        // 1500 records of one folder are inserted on a background thread, each with its last field
        // set to its index from 0 to 1499; join waits for the insert.
        thread { repository.insertLastDownloadInfoList(List(1500) { DownloadedInfo(0L, "$base/old-$it", dir, "old-$it.zip", 0L, 0L, it.toLong()) }) }.join()
        // A real download then adds a record, which is the step the cleanup rule is tested on.
        download("$base/stub-files/book-104.zip", "book-104.zip")
        var newer: DownloadedInfo? = null
        // old-1499 holds the highest index of the 1500, and it must survive the cleanup.
        thread { newer = repository.findDownloadedInfoByUrl("$base/old-1499", dir, "old-1499.zip") }.join()
        assertNotNull(newer)
    }

    /** A group held to 2 threads, then one with the default 5: the second downloads too. */
    @Test
    fun aGroupWithMoreThreadsStartsAfterOneWithFewer() {
        val base = StubServerProcess.start()
        val dir = File(app.filesDir, "books").apply { mkdirs() }.path
        // A concurrent set, since the callback may fire on the downloader's threads.
        val ended = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()
        val callback = object : DownloadCallback {
            override fun onStart() {}
            override fun singleSuccess(taskId: String, entity: DownloadEntity) {}
            override fun singleFail(taskId: String, entity: DownloadEntity, e: DownloadException) {}
            override fun globalProcess(taskId: String, per: Double) {}
            override fun globalSuccess(taskId: String, successList: List<DownloadInfo>) { ended += taskId }
            override fun globalFail(taskId: String, e: Exception, successList: List<DownloadInfo>?, failList: List<DownloadInfo>?) {}
        }
        // Each group holds one file named after its id, and the last argument is its thread count.
        fun group(id: String, threads: Int) = DownloadManager.downloadGroup(
            MultiDownloadEntity(id, listOf(DownloadEntity("$base/stub-files/$id.zip", dir, "$id.zip")), threads), callback)
        group("few-threads", 2)
        awaitMain { "few-threads" in ended }
        // Started only after the first group has ended, so the second group runs after one held to
        // fewer threads.
        group("more-threads", 5)
        awaitMain { "more-threads" in ended }
    }

    @Test
    fun aFailingServerEndsTheDownloadInFailure() {
        val base = StubServerProcess.start()
        // This path under cdn-a must end in globalFail with no success list.
        val result = download("$base/cdn-a/book-102.zip", "book-102.zip")
        assertTrue(result.failed != null && result.success == null)
    }
}

/** The upgrade package comes through the block downloader (jdownloader), set up by the Application. */
@RunWith(RobolectricTestRunner::class)
class UpgradePackageDownloadTest {

    @Test
    fun theNewVersionsPackageIsDownloaded() {
        val base = StubServerProcess.start()
        val app = RuntimeEnvironment.getApplication()
        val dir = File(app.filesDir, "upgradeSource").apply { mkdirs() }
        var result: Boolean? = null
        // MainScope runs the download on the main dispatcher, so awaitMain's idling of the main
        // looper is what moves it forward.
        kotlinx.coroutines.MainScope().launch {
            // Any exception counts as false, so the assertion below tells a thrown error from a
            // true result.
            result = runCatching { com.jaltetro.biz.upgrade.interfaces.impl.UpgradeDownloadImpl().startDownload("$base/stub-files/app-3.0.0.apk", dir.path) }
                .getOrElse { false }
        }
        awaitMain { result != null }
        assertEquals(true, result)
        // The package must land in the given folder under its URL's file name, over 40 000 bytes.
        assertTrue(File(dir, "app-3.0.0.apk").length() > 40_000)
    }
}
