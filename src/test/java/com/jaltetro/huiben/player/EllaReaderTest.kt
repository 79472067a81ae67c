package com.jaltetro.huiben.player

import android.content.pm.Signature
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.player.ella.EllaHelper
import com.jaltetro.huiben.player.ella.EllaReaderUseImpl
import com.jaltetro.huiben.player.ella.EllaSdkInitializer
import com.jaltetro.huiben.player.ella.PackageType
import com.quanozo.saassdk.EllaReaderActivity
import com.quanozo.saassdk.EllaReaderApi
import com.quanozo.saassdk.data.BookInfo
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

/**
 * An unpacked Ella book, started as the Ella read chain starts it (SDK set up, book root, EllaReaderApi.startReader
 * with the app's EllaReaderUseImpl), opens EllaReaderActivity on the reader stand-in: the app is told the read started
 * at the first page, and the controller's next button turns the page.
 */
@RunWith(RobolectricTestRunner::class)
class EllaReaderTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun anUnpackedEllaBookOpensTheReaderAndTurnsThePage() {
        val bookDir = File(app.filesDir, "ella/E301")
        File(bookDir, "Iphone1334/page").mkdirs()
        File(bookDir, "Iphone1334/index.json").writeText("{}")
        File(bookDir, "Iphone1334/md5.json").writeText("{}")
        (1..3).forEach { File(bookDir, "Iphone1334/page/page$it").writeBytes(byteArrayOf(1)) }
        // an installed app is signed; the SDK hands its certificate's digest to the reader
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("0102"))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val params = PlayerParamsBean().apply { bookType = BookType.ELLA; bookPath = bookDir.path; isAutoPlay = false }

        AniBookPlayer.initialize(app) // as the book service's init does
        AniBookPlayer.savePreActivity(host)
        AniBookPlayer.setCurPlayParams(params)
        EllaSdkInitializer.initialize(app)
        EllaHelper.initBookPath(host, params.bookPath)
        EllaReaderApi.getInstance().setDownloadZipMode(0)
        val use = EllaReaderUseImpl(params, PackageType.SUB).apply { setReadeMode(0) }
        EllaReaderApi.getInstance().startReader(host, BookInfo("E301", "sign", use).apply { setBookPlayMode(0) })
        val main = shadowOf(Looper.getMainLooper())
        repeat(40) { if (shadowOf(app).peekNextStartedActivity() == null) { Thread.sleep(50); main.idle() } }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(EllaReaderActivity::class.java.name, started.component?.className)

        val reader = Robolectric.buildActivity(EllaReaderActivity::class.java, started).setup().get()
        main.idle()
        val actions = shadowOf(app).broadcastIntents.map { it.action }
        assertTrue(actions.contains("ACTION_START_READ_FIRST_PAGE"))
        val page = reader.findViewById<TextView>(IdRes2.tvPage)
        assertEquals("1/3", page.text.toString())
        reader.findViewById<View>(IdRes2.down).performClick()
        main.idle()
        assertEquals("2/3", page.text.toString())
    }
}
