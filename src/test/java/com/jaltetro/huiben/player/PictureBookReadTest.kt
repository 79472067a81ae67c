/*
 * Drives the picture-book path in Robolectric. openReader starts the stub server, gives the app
 * disk space and Wi-Fi, asks the routed book service to open a book from a plain host activity,
 * then builds each screen from the intent the one before it started, since Robolectric records
 * started activities but never launches them. The tests then wait on OpenBookHelper's page
 * counters and the reader's views while the main looper runs, tap the controller's buttons, and
 * check the pager, the permission dialog, the saved read record and the stored read mode.
 */
package com.jaltetro.huiben.player

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.jaltetro.huiben.R
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.StubServerProcess.Companion.awaitMain
import com.jaltetro.huiben.anibook.jojo.pic.PictureBooksActivity
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.entity.BookReadRecord
import com.jaltetro.huiben.home.read.BookAuthDialog
import com.jaltetro.huiben.player.util.AniBookPlayerMMKV
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.ServiceLocator as DatabaseLocator
import com.jaltetro.huiben.service.book.ControlReadModeDialog
import com.jaltetro.huiben.service.book.OpenBookHelper
import com.jaltetro.huiben.service.book.SupportTryReadController
import com.jaltetro.huiben.service.book.pic.LoadingActivity
import org.junit.After
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import java.time.Duration

/**
 * A static picture book (JOJO_PIC) opened by the routed book service: the loading screen shows while its page list
 * and first pages come from the stub server, then PictureBooksActivity shows the pages, one per page fragment, and
 * its controller turns them; the reader's page events reach the book service's receiver (BookReadReceiverNew).
 */
@RunWith(RobolectricTestRunner::class)
class PictureBookReadTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * OpenBookHelper's flag and the stored read mode would otherwise carry into the next test; the
     * read-mode test stores false, and this puts true back.
     */
    @After
    fun tearDown() {
        OpenBookHelper.cardPending = false
        AniBookPlayerMMKV.putBoolean(CocosHelper.KEY_READ_MODE, true) // the players keep the read mode the user chose
    }

    /**
     * Polls until some activity has been started. nextStartedActivity removes the intent it
     * returns, so each call consumes one start. The first intent found must name the given class,
     * or the test fails here rather than skipping past it.
     */
    private fun started(activity: Class<*>): Intent {
        var intent: Intent? = null
        assertTrue(awaitMain { intent = shadowOf(app).nextStartedActivity; intent != null })
        assertEquals(activity.name, intent!!.component?.className)
        return intent!!
    }

    private fun openReader(book: AniBookBean): PictureBooksActivity {
        StubServerProcess.start()
        // registerStats takes a block count, free blocks and available blocks: 1 shl 20 blocks,
        // with 1 shl 19 (half of them) free and available.
        ShadowStatFs.registerStats(app.filesDir.parentFile, 1 shl 20, 1 shl 19, 1 shl 19) // Robolectric's disks answer 0 free
        // on Wi-Fi, so no data-use notice comes first (Robolectric's device is on mobile data)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // openBook does not start the reader itself. The first started intent is the loading
        // screen's, and only building that activity lets it fetch the pages and start
        // PictureBooksActivity.
        ServiceLocator.get(ServiceRoute::class.java).openBookService().openBook(host, book)
        Robolectric.buildActivity(LoadingActivity::class.java, started(LoadingActivity::class.java)).setup()
        val intent = started(PictureBooksActivity::class.java)
        return Robolectric.buildActivity(PictureBooksActivity::class.java, intent).setup().get()
    }

    /**
     * Looks only at the content frame's direct children; first() throws NoSuchElementException
     * when no SupportTryReadController is attached there.
     */
    private fun controller(reader: PictureBooksActivity) =
        reader.findViewById<ViewGroup>(android.R.id.content).children.filterIsInstance<SupportTryReadController>().first()

    @Test
    fun aPictureBookShowsItsPagesAndTheControllerTurnsOne() {
        val reader = openReader(AniBookBean(bookTag = AniBookBean.TAG_FREE, bookCode = "HB101",
            title = "The Little Red Kite", coverUrl = null, bookType = AniBookType.JOJO_PIC, resId = "101"))
        val pager = reader.findViewById<ViewPager2>(R.id.playPager)
        // currentPage counts from 1 while the pager's currentItem counts from 0, so page 2 after
        // one tap is item 1.
        assertTrue(awaitMain { pager.adapter?.itemCount == 12 && OpenBookHelper.currentPage == 1 })
        assertEquals(12, OpenBookHelper.totalPage)

        controller(reader).binding.actionList.actionIconThree.performClick() // next page
        assertTrue(awaitMain { OpenBookHelper.currentPage == 2 })
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun theEndOfATrialReadAsksForThePermissionAndLeavingKeepsTheReadRecord() {
        val reader = openReader(AniBookBean(bookCode = "HB103", title = "A Coat for Winter", coverUrl = null,
            bookType = AniBookType.JOJO_PIC, resId = "103")) // paid: its trial pages only
        // The paid book's answer holds two pages where HB101 had 12, so the third tap below goes
        // past them.
        assertTrue(awaitMain { reader.module.pageCount == 2 && OpenBookHelper.currentPage == 1 })
        val buttons = controller(reader).binding
        buttons.actionList.actionIconThree.performClick()
        assertTrue(awaitMain { OpenBookHelper.currentPage == 2 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the buttons ignore a tap within half a second
        buttons.actionList.actionIconThree.performClick() // past the trial pages
        assertTrue(awaitMain { reader.supportFragmentManager.fragments.any { it is BookAuthDialog } })

        buttons.closeIcon.performClick()
        val records = DatabaseLocator.getDatabaseHolder()!!.getAppDatabase().getBookReadRecordDao()
        var record: BookReadRecord? = null
        // Polls the DAO with runBlocking until HB103's record appears. It must hold page 2, the
        // last trial page reached, and must not be marked as read to the end.
        assertTrue(awaitMain { record = runBlocking { records.findByBookCode("HB103") }; record != null })
        assertEquals(2, record!!.curPage)
        assertFalse(record!!.isReadEnd)
        assertTrue(reader.isFinishing)
    }

    @Test
    fun theReadModeDialogSwitchesTheReaderToTurningPagesByHand() {
        val reader = openReader(AniBookBean(bookTag = AniBookBean.TAG_FREE, bookCode = "HB102",
            title = "Otter Counts the Stones", coverUrl = null, bookType = AniBookType.JOJO_PIC, resId = "102"))
        assertTrue(awaitMain { OpenBookHelper.currentPage == 1 })
        assertTrue(reader.module.isPageFlipping()) // auto page turning by default
        controller(reader).binding.actionList.actionIconFive.performClick()
        var dialog: ControlReadModeDialog? = null
        // Dialog fragments are committed asynchronously, so the wait holds until the dialog exists
        // and has its view before a row inside it is clicked.
        assertTrue(awaitMain { dialog = reader.supportFragmentManager.fragments.filterIsInstance<ControlReadModeDialog>().firstOrNull(); dialog?.view != null })
        // Tapping the second read-mode row stops the reader turning pages itself. It also stores
        // false under KEY_READ_MODE; false is checked against a default of true, so it must have
        // been written.
        dialog!!.requireView().findViewById<View>(R.id.secondReadModeView).findViewById<View>(R.id.vClick).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(reader.module.isPageFlipping())
        assertFalse(AniBookPlayerMMKV.getBoolean(CocosHelper.KEY_READ_MODE, true))
    }
}
