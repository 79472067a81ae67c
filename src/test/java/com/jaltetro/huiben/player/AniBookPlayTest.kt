package com.jaltetro.huiben.player

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.service.ActionServiceProvider
import com.jaltetro.huiben.service.book.OpenBookHelper
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.StandInBook
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import res.IdRes2
import java.io.File
import java.time.Duration

/**
 * An animated (JOJO) book opened by the book service plays in AniBookPlayActivity on the Cocos2d-x stand-in: the
 * first page shows the controller, auto play's page flips reach the controller and the book service, the last page
 * ends the read.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the loading screen decodes its GIF (android.graphics.Movie)
class AniBookPlayTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        OpenBookHelper.cardPending = false
    }

    @Test
    fun aBookPlaysItsPagesAndEndsTheReadAtTheLastPage() {
        val book = AniBookBean(bookTag = AniBookBean.TAG_FREE, bookCode = "HB211", title = "Three Pages",
            coverUrl = null, bookType = AniBookType.JOJO, resId = "211")
        File(OpenBookHelper.getBookFilePath(app, book)).apply {
            mkdirs()
            (1..3).forEach { File(this, "page$it.png").writeBytes(byteArrayOf(1)) }
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActionServiceProvider.getService()!!.openBook(host, book)
        val main = shadowOf(Looper.getMainLooper())
        main.idleFor(Duration.ofSeconds(2))
        val started: Intent = shadowOf(app).nextStartedActivity
        assertEquals(AniBookPlayActivity::class.java.name, started.component?.className)

        val player = Robolectric.buildActivity(AniBookPlayActivity::class.java, started).setup().get()
        main.idle()
        val controller = player.findViewById<View>(IdRes2.btnBack).parent as View
        assertEquals(View.VISIBLE, controller.visibility) // page 1 was reported
        assertEquals(3, StandInBook.getPageCount())

        main.idleFor(Duration.ofMillis(StandInBook.PAGE_MS)) // auto play (the default read mode) turns the page
        assertEquals(2, OpenBookHelper.currentPage)
        assertEquals(3, OpenBookHelper.totalPage)
        assertEquals("2/3", controller.findViewById<TextView>(IdRes2.tvPage).text.toString())

        main.idleFor(Duration.ofMillis(StandInBook.PAGE_MS * 2 + 1000)) // page 3, then completed
        assertTrue(player.isFinishing)
        assertFalse(OpenBookHelper.cardPending)
    }
}
