package com.jaltetro.huiben.home

import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.home.read.BookAuthDialog
import com.jaltetro.huiben.service.ActionServiceProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The book preview / permission dialog as the book service reaches it: a guest opens a paid book, the open flow's
 * authentication step asks the home router for its preview dialog (BookAuthDialog) and shows it over the page.
 */
@RunWith(RobolectricTestRunner::class)
class BookPreviewTest {

    private val server = StubServerProcess()

    @After
    fun stop() = server.close()

    @Test
    fun aGuestOpeningAPaidBookGetsThePreviewDialog() {
        val book = AniBookBean(bookTag = 1, bookCode = "HB103", title = "A Coat for Winter",
            coverUrl = null, bookType = AniBookType.JOJO, resId = "103")
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActionServiceProvider.getService()!!.openBook(page, book)
        assertTrue(StubServerProcess.awaitMain {
            val dialog = page.supportFragmentManager.findFragmentByTag("BookAuthDialog") as BookAuthDialog?
            dialog?.dialog?.isShowing == true
        })
    }
}
