/*
 * Two checks of HomeActivity against the stub server. The first opens it through its ARouter route
 * from a host, confirms the recorded intent targets HomeActivity and checks the tab names and that
 * only the first tab is selected. The second builds the screen directly, lays it out and sends one
 * touch at the centre of the bookshelf entry in the bottom cabinet, and expects the entry's own
 * click listener to fire.
 */
package com.jaltetro.huiben.home

import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.home.content.GroupTabAdapter
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.StubServerProcess.Companion.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The main screen (HomeActivity, opened through its route /home/content as the app does) against the stub server:
 * its tab row lists the catalogue's tabs, the first one selected.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @Test
    fun theMainScreenListsTheCatalogueInItsTabs() {
        StubServerProcess.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Navigating with an activity context lets Robolectric record the start on the host
        // instead of opening the screen.
        ARouter.getInstance().build("/home/content").navigation(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, intent.component!!.className)

        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        val tabs = home.binding.rvTopBar.adapter as GroupTabAdapter
        // The wait's result is not asserted, so a timeout shows up as the list mismatch on the
        // next line.
        awaitMain { tabs.data.isNotEmpty() }
        assertEquals(listOf("Recommended", "Early Learning"), tabs.data.map { it.tabName })
        assertEquals(listOf(true, false), tabs.data.map { it.isSelected })
    }

    @Test
    fun aTapOnTheCabinetAtTheBottomReachesTheEntryUnderIt() {
        StubServerProcess.start()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Idling runs the posted layout work, so the entry has real bounds before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val entry = home.binding.cabinetView.findViewById<View>(R.id.ivBookshelf)
        var clicked = false
        entry.setOnClickListener { clicked = true }
        // getGlobalVisibleRect fills the rect with the entry's on-screen bounds, and a top above 0
        // shows it was laid out below the top edge.
        val rect = Rect().also { entry.getGlobalVisibleRect(it) }
        assertTrue(rect.top > 0)
        // Only ACTION_DOWN is sent, with no ACTION_UP, and it goes to the activity rather than to
        // the view, so the screen's own touch dispatch must deliver it to the entry for clicked to
        // turn true.
        home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY(), 0))
        assertTrue(clicked)
    }
}
