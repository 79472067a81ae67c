package com.jaltetro.huiben.home

import android.os.Looper
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.story.StubServerProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen against the stub server: its tabs and cards come from the catalogue, and its pop chain starts. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    private val server = StubServerProcess()

    @After
    fun stop() = server.close()

    @Test
    fun theMainScreenListsTheCatalogueInItsTabsAndCards() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val cards = activity.binding.shelfRecycler.adapter!!
        val deadline = System.currentTimeMillis() + 20_000
        while (cards.itemCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // the stub catalogue has two tabs, each with its book albums as cards
        assertEquals(listOf("Recommended", "Early Learning"), activity.module.getTabs().map { it.tabName })
        assertEquals(2, activity.binding.rvTopBar.adapter!!.itemCount)
        assertTrue(cards.itemCount > 0)
        assertEquals(0, activity.module.positionRanges[0]!!.first)
        // choosing the second tab selects it alone; choosing it again changes nothing
        assertEquals("Early Learning", activity.selectTab(1)?.tabName)
        assertEquals(listOf(false, true), activity.module.getTabs().map { it.isSelected })
        assertEquals(null, activity.selectTab(1))
        // the pop chain has started on the main screen
        assertTrue(activity.popListener != null)
    }
}
