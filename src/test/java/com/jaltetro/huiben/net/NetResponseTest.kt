/*
 * Checks how responses from the multimedia-resource API are read, using a local HttpServer. Its
 * handler records each request URI and answers with whatever reply holds at that moment. start
 * points the base URL at the server before each test, and stop clears it. resource calls the API
 * directly and blocks on the call. audioUri goes through StoryAlbumAudioBean on the main
 * dispatcher and runs Robolectric's main looper until an answer arrives.
 */
package com.jaltetro.huiben.net

import app.api.picturebook.MultimediaResourceApi
import com.jaltetro.huiben.entity.StoryAlbumAudioBean
import com.jaltetro.lib.environment.EnvironmentManager
import com.sun.net.httpserver.HttpServer
import android.os.Looper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class NetResponseTest {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * This holds the full URI, query included, so the resourceType parameter can be checked.
     */
    private var requested: String? = null
    /**
     * Each test sets this before its request. The handler reads it on every exchange, so a test
     * can change it between calls.
     */
    private var reply = ""

    @Before
    fun start() {
        server.createContext("/") { exchange ->
            requested = exchange.requestURI.toString()
            val body = reply.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        EnvironmentManager.baseUrlOverride = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stop() {
        server.stop(0)
        EnvironmentManager.baseUrlOverride = null
    }

    /**
     * runBlocking waits for the suspend call and returns the parsed response object.
     */
    private fun resource(id: String) = runBlocking {
        NetManager.instance.apiClient().create(MultimediaResourceApi::class.java).getMultimediaResource(id, "AUDIO", null)
    }

    // the audio reports a failure back on the main thread, so it is asked from there
    private fun audioUri(id: String): String? {
        // Null means no answer yet. An empty string is a real answer (the failure case), and it
        // also ends the wait.
        var uri: String? = null
        // MainScope runs on the main looper, which under Robolectric only advances when it is
        // idled below.
        MainScope().launch { uri = StoryAlbumAudioBean().apply { mAudioId = id }.getAudioUri() }
        // After ten seconds the method returns null, so the assertion fails instead of the test
        // hanging.
        val end = System.currentTimeMillis() + 10_000
        while (uri == null && System.currentTimeMillis() < end) {
            // Idling runs the queued main-thread work that resumes the coroutine. The short sleep
            // gives the server thread time to reply.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return uri
    }

    @Test
    fun anAudioAsksForItsResourceAndPlaysTheUrlTheServerGives() {
        reply = """{"code":"SUCCESS","status":0,"data":{"downloadAndPlayResUrl":"http://cdn/a7.mp3"}}"""
        assertEquals("http://cdn/a7.mp3", audioUri("a7"))
        // The id becomes the last path segment and the type becomes the resourceType query. The
        // null third argument adds no parameter.
        assertEquals("/jojosherlock/picturebook/api/v1/multimedia-resources/a7?resourceType=AUDIO", requested)
    }

    @Test
    fun onlyTheSuccessCodeIsASuccessAndAFailureCarriesItsMessage() {
        // A status of 1 is still a success; the test shows the "SUCCESS" code alone decides.
        reply = """{"code":"SUCCESS","status":1,"data":{"downloadAndPlayResUrl":"u"}}"""
        assertTrue(resource("1").isSuccess)

        reply = """{"code":"RESOURCE_NOT_FOUND","message":"no such audio","status":0}"""
        val failed = resource("2")
        assertFalse(failed.isSuccess)
        assertEquals("no such audio", failed.message)
        // A failed response keeps the server's message and has no data.
        assertNull(failed.data)
    }

    @Test
    fun anAudioWhoseRequestFailsHasNoUrl() {
        // A body that is not JSON makes the request fail, and the audio then reports an empty
        // string rather than null.
        reply = "not json"
        assertEquals("", audioUri("a8"))
    }
}
