/*
 * Checks the generic web container and holds askAsThePage, the helper that both web test files use
 * to stand in for page JavaScript. askAsThePage fetches the page over HTTP and takes the JSON
 * request from its script tag. It stamps an eventId on the request and posts it to the interface
 * the web view registered as JoJoJsBridge. It then runs the main looper and pulls the answer out
 * of the last script the web view evaluated. The tests start WebViewActivity with WebViewLauncher
 * and DefaultWebContainerBuilder, then check bridge answers, URL routing, button visibility and,
 * for the dialog-fragment form, JS interfaces registered by a listener.
 */
package com.jaltetro.huiben.web

import com.jaltetro.huiben.StubServerProcess
import android.content.pm.ActivityInfo
import android.os.Looper
import android.os.Parcel
import android.view.View
import androidx.fragment.app.FragmentActivity
import cn.ralneza.android.core.base.webview.JoJoBridgeWebView
import cn.ralneza.android.core.base.webview.JoJoJsInterface
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jaltetro.lib.webview.R
import com.jaltetro.lib.webview.WebViewActivity
import com.jaltetro.lib.webview.WebViewContainer
import com.jaltetro.lib.webview.WebViewLauncher
import com.jaltetro.lib.webview.config.DefaultWebContainerBuilder
import com.jaltetro.lib.webview.config.IWebListenerBuilder
import com.jaltetro.lib.webview.config.WebViewConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/**
 * Robolectric's WebView runs no JavaScript, so the test does what the page's script does: it sends the
 * request written in the page to the bridge object the web view gave the page, and reads the answer the
 * bridge hands back to the page's callback.
 */
internal fun askAsThePage(webView: JoJoBridgeWebView, pageUrl: String, eventId: String): String {
    // The page is read over a real HTTP request, so the request body comes from what the server
    // rendered for this method and params.
    val page = URL(pageUrl).readText()
    // The pattern has no DOTALL, so the script body must sit on one line; the lazy group stops at
    // the first closing tag, and a missing script throws at !!.
    val request = Gson().fromJson(
        Regex("<script id=\"request\"[^>]*>(.*?)</script>").find(page)!!.groupValues[1], JsonObject::class.java
    )
    // The eventId is what the native side echoes into _onNativeResult, letting the answer be
    // matched to this request.
    request.addProperty("eventId", eventId)
    // The object is fetched by the name it was registered under; its class is not visible to the
    // test, hence the reflective call.
    val port = shadowOf(webView).getJavascriptInterface("JoJoJsBridge")
    // isAccessible lets invoke reach postMessage even when the declaring class is not public.
    port.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }
        .invoke(port, request.toString())
    // Idling the main looper runs the work the bridge posted, and that work ends in
    // evaluateJavascript with the reply.
    shadowOf(Looper.getMainLooper()).idle()
    // Only the most recent script is kept, so a reply evaluated after the one for this eventId
    // would make the match fail.
    val script = shadowOf(webView).lastEvaluatedJavascript
    // The eventIds used here are plain letters and digits, so they go into the pattern unescaped;
    // for _onNativeResult("e1","{\"status\":200}"); the group is the quoted, escaped string.
    val answer = Regex("_onNativeResult\\(\"$eventId\",(.*)\\);").find(script)!!.groupValues[1]
    // Parsing that group as a JSON string literal unescapes it, giving {"status":200} as plain
    // text.
    return Gson().fromJson(answer, String::class.java)
}

@RunWith(RobolectricTestRunner::class)
class WebContainerTest {

    @Test
    fun theGenericContainerLoadsAStubPageWhoseBridgeCallIsAnswered() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // %7B%7D is "{}" encoded, so getAppChannel gets empty params.
        val url = StubServerProcess.url("/h5/bridge?method=getAppChannel&params=%7B%7D")
        WebViewLauncher.Builder().setUrl(url).setTitle("Channel")
            .launchWebViewActivity(host, DefaultWebContainerBuilder())
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = activity.mWebViewContainer.mJoJoBridgeWebView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        val answer = Gson().fromJson(askAsThePage(webView, url, "e1"), JsonObject::class.java)
        assertEquals(200, answer["status"].asInt)
        // The channel the bridge reports must be the one WebViewConfigManager holds.
        assertEquals(WebViewConfigManager.appChannel,
            Gson().fromJson(answer["data"].asString, JsonObject::class.java)["value"].asString)
    }

    /**
     * Launches with only a URL and no title or listener, then builds the activity from the intent
     * the host recorded.
     */
    private fun openContainer(url: String): WebViewActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        WebViewLauncher.Builder().setUrl(url).launchWebViewActivity(host, DefaultWebContainerBuilder())
        return Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun theBridgePassesThePagesParametersToTheNativeMethod() {
        // A package and scheme that nothing in the Robolectric sandbox provides, so the native
        // check must return false.
        val params = java.net.URLEncoder.encode("""{"packageName":"no.such.app","urlScheme":"nosuch://"}""", "utf-8")
        val url = StubServerProcess.url("/h5/bridge?method=isAppInstalled&params=$params")
        val activity = openContainer(url)
        val answer = Gson().fromJson(askAsThePage(activity.mWebViewContainer.mJoJoBridgeWebView, url, "e3"),
            JsonObject::class.java)
        assertEquals(200, answer["status"].asInt)
        assertEquals(false, Gson().fromJson(answer["data"].asString, JsonObject::class.java)["isInstalled"].asBoolean)
    }

    @Test
    fun anApkLinkGoesToTheSystemBrowserAndAPageLinkStaysInTheContainer() {
        val activity = openContainer(StubServerProcess.url("/h5/bridge?method=appInfo"))
        val webView = activity.mWebViewContainer.mJoJoBridgeWebView
        val client = shadowOf(webView).webViewClient
        // A minimal main-frame GET with a user gesture, enough for shouldOverrideUrlLoading to
        // decide by URL alone.
        fun request(url: String) = object : android.webkit.WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // true means the container took the link itself, and the next assertions show it did so by
        // starting an ACTION_VIEW intent for the .apk URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://files.example/app-release.apk")))
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, browser.action)
        assertEquals("https://files.example/app-release.apk", browser.dataString)

        // false leaves the ordinary page URL to the WebView to load.
        assertEquals(false, client.shouldOverrideUrlLoading(webView, request(StubServerProcess.url("/h5/bridge?method=x"))))
    }

    @Test
    fun aPageOpenedWithOnlyAUrlLeavesTheOrientationFreeAndShowsTheCloseAndMoreButtons() {
        val activity = openContainer(StubServerProcess.url("/h5/bridge?method=appInfo"))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
        val container = activity.mWebViewContainer
        assertEquals(View.VISIBLE, container.findViewById<View>(R.id.btn_web_close).visibility)
        assertEquals(View.VISIBLE, container.findViewById<View>(R.id.btn_web_more).visibility)
    }

    @Test
    fun aMethodNobodyRegisteredIsAnsweredWithAnError() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val url = StubServerProcess.url("/h5/bridge?method=noSuchMethod&params=%7B%7D")
        WebViewLauncher.Builder().setUrl(url).launchWebViewActivity(host, DefaultWebContainerBuilder())
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        val answer = Gson().fromJson(askAsThePage(activity.mWebViewContainer.mJoJoBridgeWebView, url, "e2"),
            JsonObject::class.java)
        // The call is answered with 604 although no custom interface is registered, so this answer
        // does not come from any customJsInterface.
        assertEquals(604, answer["status"].asInt)
        assertTrue(activity.mWebViewContainer.customJsInterface.isEmpty())
    }

    @Test
    fun aDialogPageRegistersTheJsInterfaceOfTheListenerSetOnTheBuilder() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // IWebListenerBuilder is Parcelable, so the anonymous listener needs describeContents and
        // writeToParcel; it writes nothing.
        val listener = object : IWebListenerBuilder {
            override fun registerJsInterface(webViewContainer: WebViewContainer) =
                webViewContainer.registerJsInterface(object : JoJoJsInterface {})
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {}
        }
        WebViewLauncher.Builder().setUrl(StubServerProcess.url("/h5/bridge?method=appInfo")).setWebListener(listener)
            .launchWebViewFragment(host.supportFragmentManager, DefaultWebContainerBuilder())
        // Idling lets the fragment transaction commit, so that findFragmentByTag can see the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = host.supportFragmentManager.findFragmentByTag("WebViewDialogFragment")!!
        // Exactly the one interface that the listener registered.
        assertEquals(1, (dialog.requireView() as WebViewContainer).customJsInterface.size)
    }
}
