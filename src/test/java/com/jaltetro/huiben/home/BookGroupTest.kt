/*
 * Opens the book group page from a hand-built intent carrying the router's extras, polls until its
 * paged list fills from the stub server, then checks the header title and that every loaded row
 * has a top book with a non-empty code.
 */
package com.jaltetro.huiben.home

import android.content.Intent
import android.os.Looper
import com.jaltetro.huiben.bean.GroupDataSourceEnum
import com.jaltetro.huiben.home.group.BookGroupActivity
import com.jaltetro.huiben.StubServerProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The book list page (/home/bookGroup) with the extras HomeRouterImpl.toBookGroupActivity puts, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class BookGroupTest {

    private val server = StubServerProcess()

    @After
    fun stop() = server.close()

    @Test
    fun aGroupListsItsBooksUnderItsTitle() {
        // The blank strings and false are passed explicitly, so the page gets present extras
        // rather than missing ones.
        val intent = Intent(RuntimeEnvironment.getApplication(), BookGroupActivity::class.java)
            .putExtra("groupId", "501").putExtra("cardType", "").putExtra("isFromH5", false).putExtra("h5Source", "")
            .putExtra("sourceEnum", GroupDataSourceEnum.BOOK_GROUP).putExtra("title", "")
        val activity = Robolectric.buildActivity(BookGroupActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        // Sleeps 50 ms and then idles the main looper so posted results get delivered, which
        // allows up to 400 passes in 20 s before giving up.
        while (activity.contentAdapter.itemCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // the group's title comes from the server's masterTitle; its books come two to a row
        assertEquals("Animals Around the Year", activity.binding.subtitle.text.toString())
        // Because the loop also stops at the deadline, this confirms it ended on data; the check
        // below would pass on an empty list, since all is true for no items.
        assertTrue(activity.contentAdapter.itemCount > 0)
        // snapshot holds the rows loaded so far, and the !! makes a null placeholder fail the
        // test.
        assertTrue(activity.contentAdapter.snapshot().all { it!!.topBookBean.bookCode.isNotEmpty() })
    }
}
