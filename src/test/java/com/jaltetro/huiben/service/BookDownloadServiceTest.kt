package com.jaltetro.huiben.service

import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.common.DownloadListener
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.infra.awaitMain
import com.jaltetro.lib.downloader.bean.MultiDownloaderException
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The picture book download service (/service/download/huiben), looked up as the reading history does. */
@RunWith(RobolectricTestRunner::class)
class BookDownloadServiceTest {

    private class Events : DownloadListener {
        var progress = 0.0
        var done: LocalBookInfo? = null
        var failed: MultiDownloaderException? = null
        override fun onDownloadStart(taskId: String, localBookInfo: LocalBookInfo) {}
        override fun onDownloadProgress(taskId: String, localBookInfo: LocalBookInfo, downloadedBytes: Long, totalBytes: Long, progress: Double) { this.progress = progress }
        override fun onDownloadFinish(taskId: String, localBookInfo: LocalBookInfo) { done = localBookInfo }
        override fun onDownloadStop(taskId: String, localBookInfo: LocalBookInfo) {}
        override fun onDownloadFail(taskId: String, localBookInfo: LocalBookInfo, e: MultiDownloaderException) { failed = e }
    }

    private fun download(service: IBookDownloadService, url: String, code: String) = Events().also { events ->
        service.addDownloadListener(events)
        service.startDownload(url, code, AniBookType.JOJO)
        awaitMain(30_000) { events.done != null || events.failed != null }
        service.removeDownloadListener(events)
    }

    @Test
    fun aBookIsDownloadedWithProgressAndUnpackedAndAFailingServerIsReported() {
        val base = StubServerProcess.start()
        val service = ServiceLocator.get(ServiceRoute::class.java).getService()

        val ok = download(service, "$base/static/book/101.zip", "HB101")
        assertNotNull(ok.failed?.toString(), ok.done)
        assertTrue(ok.progress > 0)
        assertEquals(4, ok.done!!.status)
        assertTrue(File(File(ok.done!!.path).parent, "HB101/page1.png").isFile)
        assertTrue(service.isBookDownloaded(ok.done))

        val bad = download(service, "$base/cdn-a/book-102.zip", "HB102")
        assertTrue(bad.failed != null && bad.done == null)
    }
}
