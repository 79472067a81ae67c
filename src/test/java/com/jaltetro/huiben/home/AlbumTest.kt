package com.jaltetro.huiben.home

import android.content.Intent
import android.os.Looper
import com.jaltetro.huiben.home.album.AlbumActivity
import com.jaltetro.huiben.story.StubServerProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The album page with the extras HomeRouterImpl.startBookAlbumActivity puts, against the stub server's album detail. */
@RunWith(RobolectricTestRunner::class)
class AlbumTest {

    private val server = StubServerProcess()

    @After
    fun stop() = server.close()

    @Test
    fun theAlbumShowsItsNameAndBooks() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AlbumActivity::class.java)
            .putExtra("album_id", 501).putExtra("album_name", "Animals Around the Year").putExtra("card_name", "")
            .putExtra("ALBUM_REFERRER", "")
        val activity = Robolectric.buildActivity(AlbumActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        while (activity.binding.rvBooks.adapter == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("Animals Around the Year", activity.binding.tvTitle.text.toString())
        // album 501 of the stub catalogue holds the books whose albumId is 501
        val books = java.io.File("stubs/server/data/books.tsv").readLines()
            .filter { !it.startsWith("#") && it.split("\t").getOrNull(7) == "501" }
        assertEquals(books.size, activity.binding.rvBooks.adapter!!.itemCount)
    }
}
