/*
 * Checks the book-state service reached in two ways: RouterFitProxy on ServiceRoute and ARouter's
 * "/service/bookState" path. Both resolve to BookStateStateServiceImpl. The service's answers come
 * from OpenBookHelper's static fields (cardPending, cachedBook) and from files under the book
 * path. Those fields outlive each test, so tearDown resets cardPending.
 */
package com.jaltetro.huiben.player

import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IBookStateService
import com.jaltetro.huiben.service.book.BookStateStateServiceImpl
import com.jaltetro.huiben.service.book.OpenBookHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * /service/bookState as the welcome screen's background music asks it (BackgroundAudioHelper through ServiceRoute):
 * reading state, the current book and whether a book's files are on the device.
 */
@RunWith(RobolectricTestRunner::class)
class BookStateServiceTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // The first test sets this static flag to true. Without the reset, isReading would already
        // be true in the next test.
        OpenBookHelper.cardPending = false
    }

    @Test
    fun theRouteResolvesAndAnswersFromTheReaderState() {
        val service = RouterFitProxy.createService(ServiceRoute::class.java).bookStateService
        assertTrue(service is BookStateStateServiceImpl)
        // ARouter resolves the same path to the same implementation class.
        assertSame(BookStateStateServiceImpl::class.java,
            (ARouter.getInstance().build("/service/bookState").navigation() as IBookStateService).javaClass)

        assertFalse(service.isReading())
        // isReading follows OpenBookHelper.cardPending.
        OpenBookHelper.cardPending = true
        assertTrue(service.isReading())

        val book = AniBookBean(bookCode = "B1", title = "Moon", coverUrl = null, bookType = AniBookType.JOJO)
        // The current book is whatever cachedBook holds.
        OpenBookHelper.cachedBook = book
        assertEquals("B1", service.getCurrentBook()?.bookCode)
        // The book path is "content2" under filesDir, whatever book is current.
        assertEquals(File(app.filesDir, "content2").absolutePath, service.getBookPath(app))
    }

    @Test
    fun anAnimatedBookIsAvailableOnlyWhenUnzipped() {
        val service = RouterFitProxy.createService(ServiceRoute::class.java).bookStateService
        val book = AniBookBean(bookCode = "B2", title = "Sun", coverUrl = null, bookType = AniBookType.JOJO)
        assertFalse(service.isBookAvailable(book))
        // getBookFilePath gives the book's index file. Creating its folder and writing the file
        // puts the book on the device.
        val index = File(OpenBookHelper.getBookFilePath(app, book)).apply { parentFile!!.mkdirs(); writeText("{}") }
        val zip = File(index.parent, "B2.zip").apply { writeText("zip") }
        // A "<bookCode>.zip" beside the index means the book is still unzipping, so it is not yet
        // available.
        assertFalse(service.isBookAvailable(book)) // still unzipping
        zip.delete()
        // With the index present and no zip left, the book is available.
        assertTrue(service.isBookAvailable(book))
        // Ella and static books are read from the network: always available
        assertTrue(service.isBookAvailable(AniBookBean(bookCode = "E1", title = "E", coverUrl = null, bookType = AniBookType.ELLA)))
    }
}
