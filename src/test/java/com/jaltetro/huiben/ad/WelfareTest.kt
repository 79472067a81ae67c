/*
 * Checks the ad welfare screen and two ad services against the stub server. The route opens
 * AdWelfareActivity, whose list must fill with the WelfareCenter ads. Locations or configs the
 * server lacks must still be answered, with an empty list or with a bean whose configValue is
 * null. Before each test the stub server and the config client are started. The service tests
 * store the callback's argument in a local var and wait until it is set.
 */
package com.jaltetro.huiben.ad

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.biz.config_center.JoJoConfigClient
import com.jaltetro.huiben.ad.bean.FullAdBean
import com.jaltetro.huiben.ad.welfare.AdWelfareActivity
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.service.jservice.AdServiceProvider
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.StubServerProcess.Companion.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelfareTest {

    @Before
    fun pointTheAppAtTheStubServer() {
        StubServerProcess.start()
        // as SdkPreInitImpl does once the privacy agreement is accepted
        JoJoConfigClient.init("product", "secret", false)
    }

    @Test
    fun theWelfareRouteShowsTheAdsOfTheWelfareLocation() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // ARouter starts the resolved intent from the host, and the test reads it back from the
        // host's shadow before building the activity from it.
        ARouter.getInstance().build("/ad/welfare_activity").navigation(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(AdWelfareActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(AdWelfareActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(com.jaltetro.huiben.R.id.recyclerView)
        // The adapter's items come from the stub server, so the test waits until at least one item
        // is present.
        awaitMain { (list.adapter?.itemCount ?: 0) > 0 }
        // Each adapter item is cast to WxH5AdBean. The ids must be w1, w2, w3 in that order, and
        // distinct() collapsing the keys to the single WelfareCenter shows that every ad shares
        // it.
        val ads = (0 until list.adapter!!.itemCount).map {
            (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).getItem(it) as WxH5AdBean
        }
        assertEquals(listOf("w1", "w2", "w3"), ads.map { it.adId })
        assertEquals(listOf("WelfareCenter"), ads.map { it.configKey }.distinct())
    }

    @Test
    fun aLocationWithoutAdsAnswersAnEmptyList() {
        // Null means the callback has not run yet. An empty list is a real answer, so the wait
        // ends only after the callback has run.
        var answer: List<WxH5AdBean>? = null
        AdServiceProvider.getAdService()!!.fetchAdRules("NoSuchLocation", 5) { answer = it }
        awaitMain { answer != null }
        assertEquals(emptyList<WxH5AdBean>(), answer)
    }

    /** The story home waits for its ad config before it shows its lists: a config the centre has not is answered too. */
    @Test
    fun aConfigTheCentreHasNotIsAnsweredWithAnEmptyBean() {
        var answer: FullAdBean<WxH5AdBean>? = null
        AdConfigServiceLocator.getAdConfigService()!!.getFullAdBeanAsync("NoSuchConfig", WxH5AdBean::class.java) { answer = it }
        awaitMain { answer != null }
        assertNull(answer!!.configValue)
    }
}
