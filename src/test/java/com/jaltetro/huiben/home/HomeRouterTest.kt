/*
 * Walks a table of navigation calls and the screens they must start. For each pair it calls the
 * router on a plain host and takes the intent Robolectric recorded, which must name the expected
 * class. It then builds that activity from the intent, lets the main thread run for 300 ms so the
 * first stub-server answers arrive, and checks that the activity is not finishing. One server and
 * one host serve every route.
 */
package com.jaltetro.huiben.home

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.bean.GroupDataSourceEnum
import com.jaltetro.huiben.home.acSign.HomeSignActivity
import com.jaltetro.huiben.home.acSign.SignEndActivity
import com.jaltetro.huiben.home.album.AlbumActivity
import com.jaltetro.huiben.home.bookshelf.BookShelfActivity
import com.jaltetro.huiben.home.bookshelf.more.BookShelfMoreActivity
import com.jaltetro.huiben.home.card.CardDetailActivity
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.home.group.BookGroupActivity
import com.jaltetro.huiben.home.read.CollectCardEndActivity
import com.jaltetro.huiben.home.read.ReadEndActivity
import com.jaltetro.huiben.service.jservice.BookNavigationService
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home navigation service (HomeRouterImpl, as the app's service registry gives it): each screen it names opens. */
@RunWith(RobolectricTestRunner::class)
class HomeRouterTest {

    private val server = StubServerProcess()

    @After
    fun stop() = server.close()

    @Test
    fun theScreensItNamesOpen() {
        // Each entry is an extension lambda on the service, called as router.open(host). The
        // expected classes follow the code rather than the method names: startBookStoreActivity
        // must open HomeSignActivity and startTaskActivity CardDetailActivity, and two methods
        // share BookShelfMoreActivity.
        val routes: List<Pair<Class<out Activity>, BookNavigationService.(Context) -> Unit>> = listOf(
            HomeActivity::class.java to { toHomeActivity(it, "test") },
            BookShelfMoreActivity::class.java to { startBookshelfActivity(it) },
            BookShelfMoreActivity::class.java to { startBookSearchActivity(it) },
            BookShelfActivity::class.java to { startSignInActivity(it) },
            AlbumActivity::class.java to { startBookAlbumActivity(it, 502, "First Numbers and Colours", null, "test") },
            BookGroupActivity::class.java to { toBookGroupActivity(it, "501", "", sourceEnum = GroupDataSourceEnum.BOOK_GROUP) },
            ReadEndActivity::class.java to { startBookDetailActivity(it, "101", "The Little Red Kite", null, null) },
            HomeSignActivity::class.java to { startBookStoreActivity(it) },
            SignEndActivity::class.java to { startSignDayActivity(it, 2) },
            CardDetailActivity::class.java to { startTaskActivity(it) },
            CollectCardEndActivity::class.java to { startBookReadActivity(it, "HB101", "12", "1", "") },
        )
        val router = BookNavigationServiceProvider.get()!!
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        for ((screen, open) in routes) {
            router.open(host)
            // nextStartedActivity removes the intent it returns, so each pass reads only its own
            // route's start. A call that starts nothing gives null, and component!! then fails.
            val intent = shadowOf(host).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            // Built from the recorded intent, so the screen gets the extras the router put.
            val activity = Robolectric.buildActivity(screen, intent).setup().get()
            // The condition is never true, so this is a plain 300 ms wait that keeps the main
            // thread running, and its result is ignored.
            StubServerProcess.awaitMain(300) { false } // its first answers arrive and are shown
            // The simple name is the failure message, so a screen that finished itself during
            // setup or on its first answers is named in the report.
            assertFalse(screen.simpleName, activity.isFinishing)
        }
    }
}
