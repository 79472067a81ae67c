/*
 * Drives the app's H5 activity under Robolectric. Each test builds a StubServerProcess page URL
 * that names a bridge method and carries URL-encoded JSON params. It then opens that page either
 * by its ARouter route or through WebNavigationServiceProvider, finds the JoJoBridgeWebView, and
 * plays the page's part of the call with askAsThePage. The @Before hook runs ahead of every test
 * so that the app's base URL resolves to the same server. Each answer is a JSON object whose
 * status is an int and whose data, when present, is itself a JSON string.
 */
package com.jaltetro.huiben.web

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import cn.ralneza.android.core.base.webview.JoJoBridgeWebView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.jservice.WebNavigationServiceProvider
import com.jaltetro.lib.webview.WebViewActivity
import com.jaltetro.lib.environment.EnvironmentManager
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's own H5 page (/web/common_webview) with its SimpleJsInterface, on pages of the stub server. */
@RunWith(RobolectricTestRunner::class)
class CommonWebViewTest {

    @Before
    fun pointTheAppAtTheStubServer() {
        // Runs before each test, so every base URL the app asks EnvironmentManager for lands on
        // StubServerProcess.
        EnvironmentManager.baseUrlOverride = StubServerProcess.url("")
    }

    /**
     * Only params is URL-encoded, so the method name must already be query-safe; for example
     * {"key":"level"} goes out as %7B%22key%22%3A%22level%22%7D.
     */
    private fun page(method: String, params: String) =
        StubServerProcess.url("/h5/bridge?method=$method&params=" + URLEncoder.encode(params, "utf-8"))

    /** Opens the page by its route, as deep links and the app's pages do. */
    private fun open(url: String): CommonWebViewActivity {
        // The host is a started activity whose startActivity calls Robolectric records instead of
        // launching, so the routed intent can be caught.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ARouter.getInstance().build("/web/common_webview").withString("url", url).withString("title", "H5")
            .navigation(host)
        // nextStartedActivity takes the intent the route produced, and the check confirms the
        // route resolves to CommonWebViewActivity before that intent, with its url and title
        // extras, builds the real activity.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(CommonWebViewActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(CommonWebViewActivity::class.java, intent).setup().get()
    }

    /**
     * Depth-first search that returns this view if it is a JoJoBridgeWebView, otherwise the first
     * match among children in index order; a non-matching leaf gives null.
     */
    private fun View.bridge(): JoJoBridgeWebView? = this as? JoJoBridgeWebView
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).bridge() } }

    /** The page's call answered through SimpleJsInterface: the bridge hands the page its code as status, and its data. */
    private fun ask(webView: JoJoBridgeWebView, url: String, eventId: String): JsonObject =
        Gson().fromJson(askAsThePage(webView, url, eventId), JsonObject::class.java)

    @Test
    fun aStubPageSavesAndReadsBackItsDataThroughTheBridge() {
        // Stores "3" under key "level"; the read further down expects exactly this value back.
        val save = page("tmSaveData", """{"key":"level","value":"3"}""")
        val activity = open(save)
        val webView = activity.window.decorView.bridge()!!
        assertEquals(save, shadowOf(webView).lastLoadedUrl)
        assertEquals(200, ask(webView, save, "s1")["status"].asInt)
        // The read goes through the same web view as the save, so the saved value must outlive
        // that single call.
        val read = ask(webView, page("tmGetData", """{"key":"level"}"""), "g1")
        assertEquals(200, read["status"].asInt)
        // data is a JSON string, so it is parsed a second time to reach value.
        assertEquals("3", Gson().fromJson(read["data"].asString, JsonObject::class.java)["value"].asString)
    }

    @Test
    fun aGuestsUserInfoIsRefused() {
        // clearUser leaves no logged-in user, which is the case this test expects the bridge to
        // answer with -1002.
        RouterFitProxy.createService(ServiceRoute::class.java).userService.clearUser()
        val url = page("tmGetAniBookUserInfo", "{}")
        val webView = open(url).window.decorView.bridge()!!
        val answer = ask(webView, url, "u1")
        assertEquals(-1002, answer["status"].asInt)
    }

    @Test
    fun theWebServiceOpensThePageInTheContainerWithTheAppsBridge() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val save = page("tmSaveData", """{"key":"level","value":"4"}""")
        // The service gets no context, yet the test looks for the started intent among those
        // recorded for host.
        WebNavigationServiceProvider.getService()!!.startWebViewActivity(save, "H5")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        // mJoJoBridgeWebView is reached through the activity's mWebViewContainer, the same way
        // WebContainerTest reaches it.
        val webView = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get().mWebViewContainer.mJoJoBridgeWebView
        assertEquals(save, shadowOf(webView).lastLoadedUrl)
        // answered by the SimpleJsInterface of the app's container (the generic container knows no tmSaveData)
        assertEquals(200, ask(webView, save, "w1")["status"].asInt)
    }
}
