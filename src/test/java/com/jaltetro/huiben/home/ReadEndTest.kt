package com.jaltetro.huiben.home

import android.os.Looper
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.home.read.AlbumBookReadEndFragment
import com.jaltetro.huiben.home.read.ReadEndActivity
import com.jaltetro.huiben.home.read.ReadEndFragment
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The after-reading page as the home router opens it: ReadEndActivity holds ReadEndFragment, which reports the
 * book read and shows the next free books of its album or tag from the stub server.
 */
@RunWith(RobolectricTestRunner::class)
class ReadEndTest {

    private val server = StubServerProcess()

    @After
    fun stop() = server.close()

    @Test
    fun theEndPageOffersTheNextFreeBooksOfTheBookRead() {
        val app = RuntimeEnvironment.getApplication()
        BookNavigationServiceProvider.get()!!.startBookDetailActivity(app, "101", "The Little Red Kite", null, null)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ReadEndActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(ReadEndActivity::class.java, intent).setup().get()
        val end = activity.supportFragmentManager.findFragmentByTag("readEndFragment") as ReadEndFragment
        var next: AlbumBookReadEndFragment? = null
        assertTrue(StubServerProcess.awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the page waits 200 ms before its list
            next = end.childFragmentManager.fragments.filterIsInstance<AlbumBookReadEndFragment>().firstOrNull()
            next != null
        })
        @Suppress("UNCHECKED_CAST")
        val books = next!!.requireArguments().getSerializable("bookBean") as List<AniBookBean>
        assertEquals(listOf("108"), books.map { it.resId })
    }
}
