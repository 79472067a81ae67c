/*
 * Checks the rank screens against the stub server. The daily free list fills its rows, or shows
 * its empty page when requests fail. The home rank card lays out its covers by book count and
 * opens the full rank list, which loads its books from the server rather than from the card.
 * Server tests wrap themselves in StubServerProcess().use so the server closes when the test ends.
 * waitFor runs the main looper while answers arrive on other threads.
 */
package com.jaltetro.huiben.rank

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.rank.activity.DayDayFreeRankListActivity
import com.jaltetro.huiben.rank.activity.RankListActivity
import com.jaltetro.huiben.rank.adapter.RankListAdapter
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.lib.environment.EnvironmentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RankJobsTest {

    /**
     * Polls for up to 20 seconds of real time. Each round advances the main looper by 50 ms and
     * sleeps 20 ms, and check throws IllegalStateException once the time is used up.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun theDailyFreeRankListsTheFreeBooks() = StubServerProcess().use {
        val activity = Robolectric.buildActivity(DayDayFreeRankListActivity::class.java).setup().get()
        // the catalogue's five free books
        waitFor { activity.binding.rankList.adapter!!.itemCount == 5 }
        assertEquals(View.GONE, activity.binding.flEmpty.visibility)
    }

    @Test
    fun aFailedRequestShowsTheEmptyPage() {
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so each request to it is refused. The override is cleared in finally so later tests
        // reach the usual server.
        val closed = ServerSocket(0).use { it.localPort }
        EnvironmentManager.baseUrlOverride = "http://127.0.0.1:$closed"
        try {
            val activity = Robolectric.buildActivity(DayDayFreeRankListActivity::class.java).setup().get()
            waitFor { activity.binding.flEmpty.visibility == View.VISIBLE }
            assertEquals(0, activity.binding.rankList.adapter!!.itemCount)
        } finally {
            EnvironmentManager.baseUrlOverride = null
        }
    }

    /**
     * Builds n picture books coded "1" to "n" with empty cover URLs.
     */
    private fun books(n: Int) = ArrayList((1..n).map {
        AniBookBean(bookCode = "$it", title = "book $it", coverUrl = "", bookType = AniBookType.JOJO_PIC)
    })

    @Test
    fun theHomeCardShowsSixCoversAndItsMoreGroupOnlyBeyondSix() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val card = HomeRankView(host, null)
        host.setContentView(card)
        card.bindData(HomeRankBean("11", "Animals favourites", null, books(7)))
        fun view(id: Int) = card.findViewById<View>(id)
        assertEquals(View.VISIBLE, view(RankViewIds.contentGroup).visibility)
        assertEquals(View.VISIBLE, view(RankViewIds.coverSixth).visibility)
        assertEquals(View.GONE, view(RankViewIds.subtitleVertical).visibility)

        // With three books the more group is hidden but keeps its space (INVISIBLE, not GONE) and
        // covers past the third are gone. The 13-character hint "read together" keeps only its
        // first ten characters.
        card.bindData(HomeRankBean("11", "Animals favourites", "read together", books(3)))
        assertEquals(View.INVISIBLE, view(RankViewIds.contentGroup).visibility)
        assertEquals(View.VISIBLE, view(RankViewIds.coverThird).visibility)
        assertEquals(View.GONE, view(RankViewIds.coverFourth).visibility)
        // the hint is clipped to ten characters
        assertEquals("read toget", card.findViewById<TextView>(RankViewIds.subtitleVertical).text.toString())
    }

    @Test
    fun theHomeCardsMoreOpensItsRankListWithTheServersBooks() = StubServerProcess().use {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val card = HomeRankView(host, null)
        host.setContentView(card)
        // the stub's album 501 holds three books
        card.bindData(HomeRankBean("501", "Animals", null, books(7)))
        // The tap only records the started intent, so the list screen is built from it. That
        // screen shows the server's three books and album title, not the seven books bound to the
        // card.
        card.findViewById<View>(RankViewIds.authorVertical).performClick()
        val started = shadowOf(host).nextStartedActivity
        assertNotNull(started)
        assertEquals(RankListActivity::class.java.name, started.component!!.className)
        val list = Robolectric.buildActivity(RankListActivity::class.java, started).setup().get()
        waitFor { list.binding.rankRecycler.adapter!!.itemCount == 3 }
        assertEquals("Animals Around the Year", list.binding.titleText.text.toString())
        // every book carries the rank's title for the analytics
        val rankBooks = (list.binding.rankRecycler.adapter as RankListAdapter).snapshot().items
        assertEquals(List(3) { "Animals Around the Year" },
            rankBooks.map { it.book.getAnalyseExtObj("ANALYSE_RANK_TITLE") })
    }
}
