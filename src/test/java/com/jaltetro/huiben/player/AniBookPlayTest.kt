package com.jaltetro.huiben.player

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.book.OpenBookHelper
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.StandInBook
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import res.IdRes2
import java.io.File
import java.time.Duration

/**
 * An animated (JOJO) book unzipped into its folder, opened by the routed book service (OpenBookServiceImpl), plays
 * in AniBookPlayActivity on the Cocos2d-x stand-in: its first page is reported and shows the controller.
 * (Legacy graphics: under native graphics the loading popup's circular reveal never reports its end on the host.)
 */
@RunWith(RobolectricTestRunner::class)
class AniBookPlayTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        OpenBookHelper.cardPending = false
    }

    /** Unzips a free JOJO book of [pages] pages, opens it through the book service and answers the screen it starts. */
    private fun openUnzippedBook(resId: String, pages: Int): Intent {
        val book = AniBookBean(bookTag = AniBookBean.TAG_FREE, bookCode = "HB$resId", title = "$pages Pages",
            coverUrl = null, bookType = AniBookType.JOJO, resId = resId)
        File(OpenBookHelper.getBookFilePath(app, book)).apply {
            mkdirs()
            (1..pages).forEach { File(this, "page$it.png").writeBytes(byteArrayOf(1)) }
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ServiceLocator.get(ServiceRoute::class.java).openBookService().openBook(host, book)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun anUnzippedBookOpensThePlayerAtItsFirstPage() {
        val started = openUnzippedBook("211", 3)
        assertEquals(AniBookPlayActivity::class.java.name, started.component?.className)

        val main = shadowOf(Looper.getMainLooper())
        val player = Robolectric.buildActivity(AniBookPlayActivity::class.java, started).setup().get()
        main.idle()
        val controller = player.findViewById<View>(IdRes2.btnBack).parent as View
        assertEquals(View.VISIBLE, controller.visibility) // page 1 was reported
        assertEquals(3, StandInBook.getPageCount())
        assertEquals("1/3", controller.findViewById<TextView>(IdRes2.tvPage).text.toString())
        assertEquals(1, OpenBookHelper.currentPage)
    }

    @Test
    fun oneBackPressExitsThePlayerOnce() {
        val main = shadowOf(Looper.getMainLooper())
        val player = Robolectric.buildActivity(AniBookPlayActivity::class.java, openUnzippedBook("212", 2)).setup().get()
        main.idle()

        // a real press: the key goes down, then up
        player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        main.idle()
        assertTrue(player.isFinishing)
        // each exit broadcast makes the app save the reading record and send the learn-out event
        assertEquals(1, shadowOf(app).broadcastIntents.count { it.action == CocosHelper.ACTION_EXIT_BOOK_PLAYER })
    }
}
