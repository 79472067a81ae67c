/*
 * Opens the album page for album 501 through the book navigation service and checks its title,
 * description and books against the stub server's data. The page has separate phone and tablet
 * views, so each view is picked by DeviceUtils2.isTablet() before it is read. The stub server here
 * is an instance that is closed after each test.
 */
package com.jaltetro.huiben.home

import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.StubServerProcess.Companion.awaitMain
import com.jaltetro.huiben.home.album.AlbumActivity
import com.jaltetro.huiben.home.album.AlbumAdapter
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.util.DeviceUtils2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The album page as the home router opens it: the album's name, description and books from the stub server. */
@RunWith(RobolectricTestRunner::class)
class AlbumTest {

    private val server = StubServerProcess()

    @After
    fun stop() = server.close()

    @Test
    fun theAlbumPageShowsItsBooksAndDescription() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The intent the service starts from the host is read from the host's shadow and used to
        // build AlbumActivity.
        BookNavigationServiceProvider.get()!!.startBookAlbumActivity(host, 501, "Animals Around the Year", null, "card")
        val page = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val b = page.binding
        val pad = DeviceUtils2.isTablet()
        val books = if (pad) b.rvBooksPad else b.rvBooks
        // awaitMain's Boolean result is asserted, so the test fails here if the wait ends without
        // an adapter.
        assertTrue(awaitMain { books.adapter != null })
        // The books must be 101, 103 and 108, in the order the server gives them.
        assertEquals(listOf("101", "103", "108"), (books.adapter as AlbumAdapter).data.map { it.bean.resId })
        assertEquals("Animals Around the Year", (if (pad) b.tvTitlePad else b.tvTitle).text.toString())
        assertTrue((if (pad) b.tvDescPad else b.tvDesc).text.startsWith("Stories of animals"))
    }
}
