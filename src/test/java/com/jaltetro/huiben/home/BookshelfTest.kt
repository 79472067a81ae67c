/*
 * Sets up a guest's device state before any shelf exists: it downloads a book from the stub server
 * and waits for it to report the expected status, then collects a book and an album through the
 * collect service. It then opens the shelf through the router's sign-in entry, finds both ids
 * among the non-recommended rows and checks the book's download bar, and opens the "more" shelf to
 * find the album. A second test logs a user in, opens the shelf, then clears the user and waits
 * for the login prompt. Every shelf controller built is kept so @After can tear it down.
 */
package com.jaltetro.huiben.home

import android.view.View
import androidx.fragment.app.FragmentActivity
import cn.ralneza.build.jservice.JServiceManager
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.StubServerProcess.Companion.awaitMain
import com.jaltetro.huiben.bean.CollectAction
import com.jaltetro.huiben.bean.CollectType
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.common.BookDownloadListener
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.home.bookshelf.BookShelfActivity
import com.jaltetro.huiben.home.bookshelf.BookShelfAdapter
import com.jaltetro.huiben.home.bookshelf.BookShelfAlbum
import com.jaltetro.huiben.home.bookshelf.BookShelfBook
import com.jaltetro.huiben.home.bookshelf.BookShelfItemData
import com.jaltetro.huiben.home.bookshelf.MoreAlbumItemData
import com.jaltetro.huiben.home.bookshelf.more.BookShelfMoreActivity
import com.jaltetro.huiben.home.bookshelf.more.BookShelfMoreAdapter
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.DownloadServiceLocator
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.service.jservice.CollectService
import com.jaltetro.huiben.widget.AniBookCoverView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import res.ViewIds

/**
 * The shelves as the home router opens them: a guest downloads a book (the book download service) and collects it
 * and an album through the collect service (kept on the device); the shelf sends those ids with its request and
 * lists them on its own rows, the downloaded book with its full download bar, and the home head's shelf entry (the
 * "more" shelf of albums) then lists the album.
 */
@RunWith(RobolectricTestRunner::class)
class BookshelfTest {

    private val server = StubServerProcess()

    /**
     * Each BookShelfActivity controller built in a test is added here, so stop can drive it
     * through pause, stop and destroy.
     */
    private val shelves = ArrayList<ActivityController<BookShelfActivity>>()

    /** The shelves are closed, so their login collectors don't answer the next test's logins. */
    @After
    fun stop() {
        shelves.forEach { it.pause().stop().destroy() }
        server.close()
    }

    @Test
    fun collectedAlbumsAndBooksShowOnTheShelves() {
        // The !! fails the test at once if no download service is registered.
        val downloads = DownloadServiceLocator.getDownloadService()!!
        // Written by the listener callback and read by the wait below, which keeps looping while
        // it is null or has another status.
        var downloaded: LocalBookInfo? = null
        // The listener is registered before the download starts, so none of its callbacks can be
        // missed.
        downloads.addDownloadListener(object : BookDownloadListener {
            override fun onStart(taskId: String, localBookInfo: LocalBookInfo) {}
            override fun onSuccess(taskId: String, localBookInfo: LocalBookInfo) {}
            override fun onCancel(taskId: String, localBookInfo: LocalBookInfo) { downloaded = localBookInfo }
            override fun onFailure(taskId: String, localBookInfo: LocalBookInfo) {}
            override fun onProgress(taskId: String, localBookInfo: LocalBookInfo, per: Double) {}
        })
        // The URL is built from the running server's port, so the download goes to the stub
        // server.
        downloads.startBookDownload("http://127.0.0.1:${server.port}/static/book/201.zip", "HB201", AniBookType.JOJO)
        // Gives the download 30 s instead of the helper's default before the test fails.
        assertTrue(awaitMain(30_000) { downloaded?.status == 4 })
        val collect = JServiceManager.instance.getService(CollectService::class.java)!!
        // updateCollect suspends, so it runs blocking, and both calls must return true before the
        // shelf opens and sends these ids with its request.
        runBlocking {
            assertTrue(collect.updateCollect(CollectAction.COLLECT, CollectType.ALBUM, "502"))
            assertTrue(collect.updateCollect(CollectAction.COLLECT, CollectType.BOOK, "201"))
        }
        // A bare host activity: Robolectric records the intents it starts instead of launching
        // them, and the test builds each target from that intent.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val router = BookNavigationServiceProvider.get()!!

        router.startSignInActivity(host)
        // Building the shelf from the recorded intent hands it whatever extras the router put.
        val shelf = Robolectric.buildActivity(BookShelfActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { shelves += it }.get()
        var rows: List<BookShelfItemData> = emptyList()
        // rows is assigned inside the condition, so the list seen on the passing check stays
        // available afterwards.
        assertTrue(awaitMain { rows = (shelf.binding.rvList.adapter as? BookShelfAdapter)?.data.orEmpty(); rows.isNotEmpty() })
        // && binds tighter than ||, so each side pairs a type check with not-recommended, which
        // keeps only the user's own books and albums.
        val own = rows.filter { it is BookShelfBook && !it.isRecommend || it is BookShelfAlbum && !it.isRecommend }
        // Each book row holds a top book and a possibly missing bottom one; listOfNotNull drops
        // the missing one and UNKNOWN-typed entries are left out. Both are then matched by resId
        // 201, not by code HB201.
        assertTrue("201" in own.filterIsInstance<BookShelfBook>()
            .flatMap { listOfNotNull(it.itemBean.topBookBean, it.itemBean.bottomBookBean) }
            .filter { it.bookType != AniBookType.UNKNOWN }.map { it.resId })
        // albumId is compared as the number 502, although it was collected as the string "502".
        assertTrue(502 in own.filterIsInstance<BookShelfAlbum>()
            .flatMap { listOfNotNull(it.itemBean.topAlbumBean, it.itemBean.bottomAlbumBean) }.map { it.albumId })
        // Yields -1 if there is no such row, in which case no holder is ever found and the wait
        // below fails.
        val row = rows.indexOfFirst { it is BookShelfBook && !it.isRecommend && it.itemBean.topBookBean.resId == "201" }
        shelf.binding.rvList.scrollToPosition(row)
        // A view holder exists only after the scroll has been laid out, so the test waits for it
        // before reading the cover.
        assertTrue(awaitMain { shelf.binding.rvList.findViewHolderForAdapterPosition(row) != null })
        val cover = shelf.binding.rvList.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<AniBookCoverView>(ViewIds.bc_top)
        assertEquals(View.VISIBLE, cover.findViewById<View>(R.id.pbDownload).visibility)

        // startBookshelfActivity leads to BookShelfMoreActivity, the album shelf.
        router.startBookshelfActivity(host)
        val more = Robolectric.buildActivity(BookShelfMoreActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val albums = more.binding.rvList.adapter as BookShelfMoreAdapter
        assertTrue(awaitMain { albums.itemCount > 0 })
        // Every snapshot item is cast to MoreAlbumItemData, so any other item type fails the test
        // with a cast error.
        assertTrue(502 in albums.snapshot().items.map { (it as MoreAlbumItemData).itemBean.albumId })
    }

    @Test
    fun aUserWhoLogsOutWhileTheShelfIsOpenIsAskedToLogIn() {
        val user = RouterFitProxy.createService(ServiceRoute::class.java).userService
        // Clears the user and then logs in again, waiting for each state, so the shelf opens under
        // a known login state.
        user.clearUser()
        assertTrue(awaitMain { user.getLoginState().value.state == UserState.EVENT_LOGINOUT_SUCCESS })
        user.login(true, null)
        assertTrue(awaitMain { user.getLoginState().value.state == UserState.EVENT_LOGIN_SUCCESS })
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        BookNavigationServiceProvider.get()!!.startSignInActivity(host)
        val shelf = Robolectric.buildActivity(BookShelfActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { shelves += it }.get()
        // While logged in, the title line is hidden.
        assertEquals(View.GONE, shelf.binding.titleText.visibility)

        user.clearUser()
        // The shelf is still open when the user is cleared, so only its reaction to the login
        // state can make the title show. The text only has to contain the prompt string.
        assertTrue(awaitMain { shelf.binding.titleText.visibility == View.VISIBLE })
        assertTrue(shelf.binding.titleText.text.contains(shelf.getString(R.string.txt_bookshelf_to_login)))
    }
}
