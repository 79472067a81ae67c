/*
 * Runs one book download end to end through DownloadServiceLocator's service, from the
 * StubServerProcess zip to the unpacked folder. A listener captures the LocalBookInfo the service
 * reports, and the test polls until its status reaches 4 or 3. It then requires 4, an unpacked
 * page file, and the book's presence in the service's downloaded checks and local list.
 */
package com.jaltetro.infra

import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.common.BookDownloadListener
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.service.DownloadServiceLocator
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The book download service (JService DownloadService: NewDownloadServiceImpl on jdownloader), as the screens get it. */
@RunWith(RobolectricTestRunner::class)
class BookDownloadServiceTest {

    @Test
    fun aBookIsDownloadedUnpackedAndKnownAsDownloaded() {
        val base = StubServerProcess.start()
        val service = DownloadServiceLocator.getDownloadService()!!
        var book: LocalBookInfo? = null
        // Only onStart and onCancel store the book, so the wait sees a status change only on the
        // object held since onStart or on the one handed to onCancel.
        service.addDownloadListener(object : BookDownloadListener {
            override fun onStart(taskId: String, localBookInfo: LocalBookInfo) { book = localBookInfo }
            override fun onSuccess(taskId: String, localBookInfo: LocalBookInfo) {}
            override fun onCancel(taskId: String, localBookInfo: LocalBookInfo) { book = localBookInfo }
            override fun onFailure(taskId: String, localBookInfo: LocalBookInfo) {}
            override fun onProgress(taskId: String, localBookInfo: LocalBookInfo, per: Double) {}
        })
        service.startBookDownload("$base/static/book/101.zip", "HB101", AniBookType.JOJO)
        // The loop ends on either status 4 or 3, so a 3 leads to a failed assertion rather than a
        // timeout.
        awaitMain(30_000) { book?.status == 4 || book?.status == 3 }

        assertEquals(4, book!!.status)
        // The archive is expected to unpack into an HB101 folder beside the book's path, with
        // page1.png inside.
        assertTrue(File(File(book!!.path).parent, "HB101/page1.png").isFile)
        assertTrue(service.isBookDownloaded(book))
        // The same instance must appear in getLocalBooks, which relies on LocalBookInfo's
        // equality.
        assertTrue(book in service.getLocalBooks())
    }
}
