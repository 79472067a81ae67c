/*
 * Drives MarketManager.openMarket and the app's mall page under Robolectric against the stub
 * server, and checks which callback each path reports and which activity it starts. Every listener
 * callback appends one word to the shared events list. A test waits until that list is non-empty
 * and then compares the whole list, which shows that exactly one callback fired. setUp starts the
 * stub server and initializes NewShopHelper before each test. Started intents are read from the
 * shadow of a bare host activity that is built first.
 */
package com.jaltetro.huiben.ad

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.jaltetro.biz.config_center.JoJoConfigClient
import com.jaltetro.biz.market.MarketCallbackListener
import com.jaltetro.biz.market.MarketManager
import com.jaltetro.biz.market.cache.MarketCacheBean
import com.jaltetro.biz.market.cache.MarketCacheUtils
import com.jaltetro.biz.market.cache.UserInfo
import com.jaltetro.biz.market.ui.MarketActivity
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.common.AliPayWebUrlInterceptor
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.market.AniBookMarketActivity
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.util.ShopNavigator
import com.jaltetro.huiben.util.NewShopHelper
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.StubServerProcess.Companion.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MarketTest {

    /**
     * Callback words in arrival order. JUnit makes a fresh test instance per test method, so the
     * list never carries entries from one test into another.
     */
    private val events = mutableListOf<String>()

    private val listener = object : MarketCallbackListener {
        override fun onMarketOpenSuccess() { events += "opened" }
        override fun onMarketOpenFail(message: String) { events += "failed" }
        override fun onLoginStateInterceptor() { events += "login" }
    }

    @Before
    fun setUp() {
        StubServerProcess.start()
        // as SdkPreInitImpl does once the privacy agreement is accepted
        NewShopHelper.init(RuntimeEnvironment.getApplication())
    }

    /**
     * The token fills two UserInfo fields. The guest test passes an empty token and expects the
     * login callback instead of an opening.
     */
    private fun user(token: String) = UserInfo("u1", "Kid", "", "", token, token)

    @Test
    fun aSignedInUserGetsTheMallOfTheServerOpenedWithTheirToken() {
        // A resumed host activity built with setup(). Its shadow is asked afterwards for the
        // intent that openMarket started.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MarketManager.openMarket(MarketCacheBean(productKey = "key", userInfo = user("tok")), marketCallbackListener = listener)
        awaitMain { events.isNotEmpty() }
        assertEquals(listOf("opened"), events)
        // nextStartedActivity removes the intent it returns, so a second read would give the
        // following intent or null.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(MarketActivity::class.java.name, intent.component!!.className)
        // The mall url travels inside the "arguments" bundle. Its query must carry the mall id
        // from the stub server and the user's token, and the market cache must hold the same mall
        // id afterwards.
        val url = Uri.parse(intent.getBundleExtra("arguments")!!.getString("url"))
        assertEquals("mall-phone", url.getQueryParameter("mallId"))
        assertEquals("tok", url.getQueryParameter("token"))
        assertEquals("mall-phone", MarketCacheUtils.getMarketCacheBean()!!.mallId)
    }

    @Test
    fun theMallAsksForASignInBeforeOpeningForAGuest() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MarketManager.openMarket(MarketCacheBean(productKey = "key", userInfo = user("")), marketCallbackListener = listener)
        awaitMain { events.isNotEmpty() }
        assertEquals(listOf("login"), events)
        // For a guest no page may start; the login callback replaces the opening.
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun theShopButtonOpensTheAppsMallWithItsPayLinkInterceptor() {
        // The config client and a finished login come first, and the shop is opened only after the
        // user service reports EVENT_LOGIN_SUCCESS.
        JoJoConfigClient.init("product", "secret", false)
        val user = RouterFitProxy.createService(ServiceRoute::class.java).userService
        user.login(true, null)
        awaitMain { user.getLoginState().value.state == UserState.EVENT_LOGIN_SUCCESS }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // as the home page's shop button does (HomeActivity.onShopClick)
        ShopNavigator.openShop("shop")
        awaitMain { shadowOf(host).peekNextStartedActivity() != null }
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(AniBookMarketActivity::class.java.name, intent.component!!.className)
        val mall = Robolectric.buildActivity(AniBookMarketActivity::class.java, intent).setup().get()
        // the app's mall adds the Alipay link interceptor to its page's chain
        val chain = generateSequence(mall.webViewContainer.urlInterceptor) { it.getNextInterceptor() }
        assertTrue(chain.any { it is AliPayWebUrlInterceptor })
    }

    @Test
    fun aSecondOpeningOfTheMallShowsItsNewUrlInTheOpenPage() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // as NewShopHelper opens the app's mall; the page is single-top, so a second opening reaches it as a new intent
        AniBookMarketActivity.start(host, "https://mall.example/first")
        // The controller is kept (no get()) so the second intent can be delivered to this same
        // activity through newIntent.
        val mall = Robolectric.buildActivity(AniBookMarketActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        AniBookMarketActivity.start(host, "https://mall.example/second")
        mall.newIntent(shadowOf(host).nextStartedActivity)
        // The web view's shadow records the last url loaded. It must be the second url, which
        // shows the new intent reloaded the open page.
        assertEquals("https://mall.example/second", shadowOf(mall.get().webViewContainer.mJoJoBridgeWebView).lastLoadedUrl)
    }
}
