package com.jaltetro.huiben.player

import android.content.pm.Signature
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.AppStartTest
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.search.SearchResultActivity
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.huiben.service.jservice.SearchServiceProvider
import com.jaltetro.huiben.service.book.SupportTryReadController
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.R
import com.quanozo.saassdk.EllaReaderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

/**
 * An Ella book read as a person reads it, behind the config centre's key (test code gives it, as AppStartTest does):
 * once the SDKs have started, a tap on its cover in the search results goes the open-book flow (OpenBookFlow,
 * OpenQuanoZoDelegate), the Ella read chain fetches the book's sign and its files from the stub server, and the reader
 * shows the first page; its controller's next button turns the page.
 */
@RunWith(RobolectricTestRunner::class)
class EllaReaderTest {

    private val app = RuntimeEnvironment.getApplication()
    private val main get() = shadowOf(Looper.getMainLooper())

    @Test
    @Config(shadows = [AppStartTest.KeyedAppInfo::class])
    fun aTapOnAnEllaCoverDownloadsTheBookAndTheReaderShowsItsFirstPage() {
        StubServerProcess.start()
        ShadowStatFs.registerStats(app.filesDir.parentFile, 1 shl 20, 1 shl 19, 1 shl 19) // Robolectric's disks answer 0 free
        // on Wi-Fi, so no data-use notice comes first (Robolectric's device is on mobile data)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // an installed app is signed; the SDK hands its certificate's digest to the reader
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("0102"))
        // the SDKs' start that Agree on the welcome screen runs (AniBookApplication hands it to the privacy gate, which
        // runs it once a sandbox, so the test runs it itself): among others, it gives the Ella reader its device id
        ServiceLocator.getDatabaseHolder()!!.doInitDelay(app)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        SearchServiceProvider.get()!!.startSearchWithKeyword(host, "Rainy")
        val found = Robolectric.buildActivity(SearchResultActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        StubServerProcess.awaitMain { views(found.window.decorView, AniBookCoverView::class.java).isNotEmpty() }
        // the cover takes one tap at a time app-wide (ViewClickUtil keeps the last one, which an earlier test in this
        // sandbox, on a clock that ran further, may have set): the tap comes a day later
        ShadowSystemClock.advanceBy(Duration.ofDays(1))
        views(found.window.decorView, AniBookCoverView::class.java).single().findViewById<View>(R.id.vClick).performClick()
        assertTrue(StubServerProcess.awaitMain(20_000) { shadowOf(app).peekNextStartedActivity() != null })
        val started = shadowOf(app).nextStartedActivity
        assertEquals(EllaReaderActivity::class.java.name, started.component?.className)
        assertTrue(File(app.filesDir, "content2/ella/HB204/Iphone1334/page/page5").exists())

        val reader = Robolectric.buildActivity(EllaReaderActivity::class.java, started).setup().get()
        StubServerProcess.awaitMain { views(reader.window.decorView, SupportTryReadController::class.java).isNotEmpty() }
        val controls = views(reader.window.decorView, SupportTryReadController::class.java).single().binding
        StubServerProcess.awaitMain { controls.titleText.text.isNotEmpty() }
        assertEquals("1/5", controls.titleText.text.toString())
        controls.actionList.actionIconThree.performClick() // next page
        main.idle()
        assertEquals("2/5", controls.titleText.text.toString())
    }

    /** The shown views of [type] under [view]. */
    private fun <T : View> views(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOfNotNull(type.cast(view).takeIf { it.isShown })
        view is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it), type) }
        else -> emptyList()
    }
}
