/*
 * Covers the after-reading page twice. First the router opens ReadEndActivity for a book and the
 * helper waits for the child fragment listing the next books. Then a free book is placed on disk
 * and opened through the book service; once the player starts, a completion broadcast is sent. The
 * test waits for the end page, reads the record from the app database on the main scope, checks it
 * is marked read to the end, and finally opens the reading history by route, expecting exactly
 * that book. Starts made with the application context are read from the application's shadow.
 */
package com.jaltetro.huiben.home

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.home.read.AlbumBookReadEndFragment
import com.jaltetro.huiben.home.read.ReadEndActivity
import com.jaltetro.huiben.home.read.ReadEndFragment
import com.jaltetro.huiben.home.record.ReadRecordActivity
import com.jaltetro.huiben.home.record.ReadRecordAdapter
import com.jaltetro.huiben.service.ActionServiceProvider
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.huiben.service.book.OpenBookHelper
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.time.Duration

/**
 * The after-reading page as the home router opens it: ReadEndActivity holds ReadEndFragment, which reports the
 * book read and shows the next free books of its album or tag from the stub server; a book the player reads to
 * its end is kept in the app's database and then shows in the reading history (/home/readRecordDetail).
 */
@RunWith(RobolectricTestRunner::class)
class ReadEndTest {

    private val server = StubServerProcess()

    @After
    fun stop() = server.close()

    /**
     * Used as the context for the router, the broadcast and the route, so every start they make is
     * recorded on this object.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Shows the end page of [intent] and answers its next books once loaded. */
    private fun endPage(intent: Intent): List<AniBookBean> {
        // Guards that the intent really targets the end page before it is built.
        assertEquals(ReadEndActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(ReadEndActivity::class.java, intent).setup().get()
        val end = activity.supportFragmentManager.findFragmentByTag("readEndFragment") as ReadEndFragment
        var next: AlbumBookReadEndFragment? = null
        // Each check moves the looper clock forward 100 ms so delayed posts run, so the 200 ms
        // wait is passed on the second check.
        assertTrue(StubServerProcess.awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the page waits 200 ms before its list
            next = end.childFragmentManager.fragments.filterIsInstance<AlbumBookReadEndFragment>().firstOrNull()
            next != null
        })
        @Suppress("UNCHECKED_CAST")
        return next!!.requireArguments().getSerializable("bookBean") as List<AniBookBean>
    }

    @Test
    fun theEndPageOffersTheNextFreeBooksOfTheBookRead() {
        // With the application as context, the end page's start is recorded on the application's
        // shadow.
        BookNavigationServiceProvider.get()!!.startBookDetailActivity(app, "101", "The Little Red Kite", null, null)
        // Only one next book, 108, is expected for book 101.
        assertEquals(listOf("108"), endPage(shadowOf(app).nextStartedActivity).map { it.resId })
    }

    @Test
    fun aBookReadToItsEndIsKeptAndShowsInTheReadingHistory() {
        val book = AniBookBean(bookTag = AniBookBean.TAG_FREE, bookCode = "HB201", title = "Paper Boat Parade",
            coverUrl = null, bookType = AniBookType.JOJO, resId = "201")
        // Writes a file at the path OpenBookHelper computes for this book, creating its folders
        // first, so it is on the device before openBook runs.
        File(OpenBookHelper.getBookFilePath(app, book)).apply { parentFile!!.mkdirs(); writeText("{}") }
        ShadowStatFs.registerStats(app.cacheDir, 1000, 1000, 1000) // room for the record (Robolectric's disks answer 0 free)
        ActionServiceProvider.getService()!!.openBook(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), book)
        assertTrue(StubServerProcess.awaitMain { shadowOf(app).nextStartedActivity != null }) // the player
        // The completion broadcast carries a read time of 5000 as a Long.
        app.sendBroadcast(Intent("ACTION_COMPLETED").putExtra("DATA_KEY_READ_TIME", 5000L))
        var end: Intent? = null
        // The next start after the player is the end page, and its intent is kept for the page
        // check below.
        assertTrue(StubServerProcess.awaitMain { end = shadowOf(app).nextStartedActivity; end != null })
        val records = ServiceLocator.getDatabaseHolder()!!.getAppDatabase().getBookReadRecordDao()
        var readToEnd: Boolean? = null
        // The DAO lookup runs on the main scope. readToEnd stays null if no record exists for
        // HB201, so the wait below fails rather than reading false.
        MainScope().launch { readToEnd = records.findByBookCode("HB201")?.isReadEnd }
        assertTrue(StubServerProcess.awaitMain { readToEnd != null })
        assertTrue(readToEnd!!)
        // Only checks that this end page shows its next-books fragment; the returned list is
        // ignored.
        endPage(end!!)

        ARouter.getInstance().build("/home/readRecordDetail").navigation(app)
        val history = Robolectric.buildActivity(ReadRecordActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.recyclerView).adapter as ReadRecordAdapter
        assertTrue(StubServerProcess.awaitMain { list.itemCount > 0 })
        // The history must list exactly one book, the one just read.
        assertEquals(listOf("201"), list.snapshot().items.map { it.topBookBean.resId })
    }
}
