/*
 * Fetches the ad for one location from the stub server through the ad service and shows the dialog
 * the service builds for it. The test then taps the ad and then the close button. The listener
 * records each callback in order, so the final assertion checks both which callbacks ran and their
 * sequence.
 */
package com.jaltetro.huiben.ad

import android.os.Looper
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.jaltetro.biz.config_center.JoJoConfigClient
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.service.jservice.AdServiceProvider
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.StubServerProcess.Companion.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdPopupTest {

    /**
     * Filled by the listener below. JUnit makes a fresh instance for each test, so earlier runs
     * leave nothing here.
     */
    private val events = mutableListOf<String>()
    private val listener = object : DialogCallback {
        override fun onOkBtnClick(dialog: BaseDialogFragment<out ViewDataBinding>): Boolean { events += "ad"; return true }
        override fun onCloseBtnClick(dialog: BaseDialogFragment<out ViewDataBinding>) { events += "close" }
        override fun onDismiss() { events += "dismiss" }
    }

    @Before
    fun pointTheAppAtTheStubServer() {
        StubServerProcess.start()
        JoJoConfigClient.init("product", "secret", false)
    }

    @Test
    fun theAdOfALocationComesFromTheServerAndShowsUntilClosed() {
        val service = AdServiceProvider.getAdService()!!
        var ad: WxH5AdBean? = null
        service.fetchWxH5AdConfig("RestPageAD") { ad = it }
        // Idles the main looper for up to 15 seconds until the callback has set ad. The false
        // result of a timeout is ignored, so a missing ad fails on the next line's !!.
        awaitMain { ad != null }
        assertEquals("r1", ad!!.adId)
        assertEquals("RestPageAD", ad!!.configKey)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = service.createWxH5AdDialog(ad!!, listener)
        dialog.show(activity.supportFragmentManager, "ad")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.dialog!!.isShowing)
        // a tap of the ad reaches the listener's confirm, the close button its close, as the home pop chains take them
        dialog.requireDialog().findViewById<android.view.ViewGroup>(com.jaltetro.huiben.R.id.contentLayout).getChildAt(0).performClick()
        dialog.requireDialog().findViewById<android.view.View>(com.jaltetro.huiben.R.id.closeBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("ad", "close", "dismiss"), events)
    }
}
