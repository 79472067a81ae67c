package com.jaltetro.huiben.home

import android.os.Looper
import android.view.View
import com.jaltetro.huiben.home.card.CardDetailActivity
import com.jaltetro.huiben.StubServerProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The magic-card page against the stub server: it pages through the cards and shows how many the user holds. */
@RunWith(RobolectricTestRunner::class)
class CardDetailTest {

    private val server = StubServerProcess()

    @After
    fun stop() = server.close()

    @Test
    fun thePageListsEveryCardAndTheProgress() {
        val activity = Robolectric.buildActivity(CardDetailActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        while (activity.binding.titleText.text.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // the stub catalogue has 12 books, one card each, none unlocked yet
        assertEquals("Card progress 0 12", activity.binding.titleText.text.toString())
        assertEquals(View.VISIBLE, activity.binding.pageList.visibility)
        assertEquals(10, activity.binding.pageList.adapter!!.itemCount)
    }

    @Test
    fun aCardCountOfZeroShowsAnEmptyProgress() {
        val activity = Robolectric.buildActivity(CardDetailActivity::class.java).setup().get()
        // the count the first card carries when the server leaves it out
        CardDetailActivity::class.java.getDeclaredMethod("updateProgress", Int::class.java, Int::class.java)
            .apply { isAccessible = true }.invoke(activity, 0, 0)
        assertEquals("Card progress 0 0", activity.binding.titleText.text.toString())
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPageOfCards() {
        val activity = Robolectric.buildActivity(CardDetailActivity::class.java).setup().get()
        val list = activity.binding.pageList
        val deadline = System.currentTimeMillis() + 20_000
        fun waitForCards(count: Int) {
            while (list.adapter!!.itemCount < count && System.currentTimeMillis() < deadline) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        waitForCards(10)
        list.scrollToPosition(9)
        waitForCards(12)
        // page 1 holds 10 of the 12 cards and is not the last; page 2 holds the other 2
        assertEquals(12, list.adapter!!.itemCount)
    }
}
