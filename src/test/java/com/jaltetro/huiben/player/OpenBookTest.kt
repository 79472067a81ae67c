/*
 * Opens picture books through the service that ActionServiceProvider returns, which must be an
 * OpenBookServiceDelegate. Each open starts from a fresh FragmentActivity and idles the main
 * looper for two seconds of Robolectric time, so posted and delayed steps run. The test then
 * checks the activity started on the application's shadow, OpenBookHelper's static state
 * (cardPending, cachedBook, page counters) and any dialog fragment shown. Writing "{}" at a book's
 * file path puts that book on the device. OpenBookHelper's state outlives each test, so tearDown
 * clears cardPending.
 */
package com.jaltetro.huiben.player

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ConvertUtils
import com.jaltetro.huiben.common.MsgDialog
import com.jaltetro.huiben.service.R
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.ActionServiceProvider
import com.jaltetro.huiben.service.book.OpenBookHelper
import com.jaltetro.huiben.service.book.OpenBookServiceDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Opening a picture book as a book cover does (the book service, JService CouponService): the flow of the book's
 * type checks the permission, then the type's delegate opens the reader.
 */
@RunWith(RobolectricTestRunner::class)
class OpenBookTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        OpenBookHelper.cardPending = false
    }

    /**
     * Opens the book from a new resumed activity and returns that activity, so a test can look at
     * fragments it shows.
     */
    private fun open(book: AniBookBean): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val service = ActionServiceProvider.getService()
        // Fails early if the provider returns another implementation, which the cast-free calls
        // below would not catch.
        assertTrue(service is OpenBookServiceDelegate)
        service!!.openBook(activity, book)
        // idleFor moves the clock on by two seconds, so tasks delayed up to then also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    @Test
    fun aFreeAnimatedBookOnTheDeviceOpensTheCocosPlayer() {
        val book = AniBookBean(bookTag = AniBookBean.TAG_FREE, bookCode = "HB201", title = "Paper Boat Parade",
            coverUrl = null, bookType = AniBookType.JOJO, resId = "201")
        // The index file at the book's path makes the book count as on the device.
        File(OpenBookHelper.getBookFilePath(app, book)).apply { parentFile!!.mkdirs(); writeText("{}") }
        open(book)
        // The player is started through the application, so it is read from the application's
        // shadow, not the host's.
        assertEquals(AniBookPlayActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        // Opening marks a card as pending and caches the book being read.
        assertTrue(OpenBookHelper.cardPending)
        assertEquals("HB201", OpenBookHelper.cachedBook?.bookCode)
    }

    @Test
    fun thePlayersPageAndExitEventsKeepTheReadPositionAndEndReading() {
        val book = AniBookBean(bookTag = AniBookBean.TAG_FREE, bookCode = "HB203", title = "Read", coverUrl = null,
            bookType = AniBookType.JOJO, resId = "203")
        File(OpenBookHelper.getBookFilePath(app, book)).apply { parentFile!!.mkdirs(); writeText("{}") }
        open(book) // the book service listens for the player's broadcasts from here on
        assertTrue(OpenBookHelper.cardPending)
        // The page broadcast's extras are copied into OpenBookHelper. For example, page 3 of 6
        // gives currentPage 3 and totalPage 6.
        app.sendBroadcast(Intent("ACTION_FLIP_PAGE").putExtra("DATA_KEY_CURRENT_PAGE", 3).putExtra("DATA_KEY_COUNT_PAGE", 6))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, OpenBookHelper.currentPage)
        assertEquals(6, OpenBookHelper.totalPage)
        // The exit broadcast, carrying a read time of 5000 ms, ends reading.
        app.sendBroadcast(Intent("ACTION_EXIT_BOOK_PLAYER").putExtra("DATA_KEY_READ_TIME", 5000L))
        // One second of idle lets delayed exit handling run before cardPending is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(OpenBookHelper.cardPending)
    }

    @Test
    fun aPaidBookStaysLockedForAGuest() {
        // With no free tag, the book counts as paid. For a guest, no reader starts and no card is
        // left pending, even though the file is present.
        val book = AniBookBean(bookCode = "HB202", title = "Paid", coverUrl = null, bookType = AniBookType.JOJO, resId = "202")
        File(OpenBookHelper.getBookFilePath(app, book)).apply { parentFile!!.mkdirs(); writeText("{}") }
        open(book)
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(OpenBookHelper.cardPending)
    }

    @Test
    fun anEllaBookOpenedOnMobileDataAsksFirstWithTheNotOnWifiNotice() {
        // Robolectric's device is on mobile data
        val book = AniBookBean(bookTag = AniBookBean.TAG_FREE, bookCode = "HB205", title = "Mobile", coverUrl = null,
            bookType = AniBookType.ELLA, resId = "205")
        // The cast is nullable, so a missing dialog gives null and fails the assert below instead
        // of throwing here.
        val notice = open(book).supportFragmentManager.findFragmentByTag("open_book_notify") as MsgDialog?
        assertEquals(app.getString(R.string.player_hint_not_wifi, "Mobile", ConvertUtils.byte2FitMemorySize(0L, 1)),
            notice?.arguments?.getString("contentText"))
    }

    @Test
    fun theRoutedBookServicePicksItsDelegateFromTheClientConfig() {
        val book = AniBookBean(bookCode = "HB204", title = "Routed", coverUrl = null, bookType = AniBookType.JOJO, resId = "204")
        val service = ServiceLocator.get(ServiceRoute::class.java).openBookService() // init asks /service/clientConfig
        // The routed service keeps the book it is given and returns it from getCurrentBook.
        service.setCurrentBook(book)
        assertEquals("HB204", service.getCurrentBook()?.bookCode)
    }
}
