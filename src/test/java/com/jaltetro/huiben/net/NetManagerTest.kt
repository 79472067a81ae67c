/*
 * Tests NetManager against a JDK HttpServer on a free local port, whose address is set as
 * EnvironmentManager.baseUrlOverride. The first test sends a request through an API that
 * NetManager creates and records the path and headers that reach the server. The second test needs
 * no server. It adds an interceptor to a copy of NetManager's client, so the request is caught
 * after NetManager's own interceptors and gets a canned reply. The override and the token are
 * static, so stop clears both after each test.
 */
package com.jaltetro.huiben.net

import com.blankj.utilcode.util.EncryptUtils
import com.jaltetro.biz.config_center.api.JoJoConfigApi
import com.jaltetro.lib.environment.EnvironmentManager
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class NetManagerTest {

    /**
     * Port 0 lets the system pick a free port, which is read back from server.address.port. A
     * backlog of 0 uses the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() {
        // The override and the token live in singletons that outlive this test instance, so they
        // would carry into later tests if not reset.
        server.stop(0)
        EnvironmentManager.baseUrlOverride = null
        NetManager.setToken(null)
    }

    @Test
    fun everyHostFollowsTheBaseUrlSettingAndTheTokenReachesTheRequest() {
        // The server's handler thread writes these values. runBlocking waits for the response, so
        // they are set before the asserts read them.
        var path: String? = null
        var headers = emptyList<String>()
        server.createContext("/") { exchange ->
            path = exchange.requestURI.path
            // All header values are merged into one list, so the token is found under whatever
            // header name carries it.
            headers = exchange.requestHeaders.values.flatten()
            val body = """{"code":200,"data":null}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        EnvironmentManager.baseUrlOverride = "http://127.0.0.1:${server.address.port}"
        NetManager.setToken("token-1")

        // The host looked up for BsHostSwitch must be the override itself.
        assertEquals(EnvironmentManager.baseUrlOverride, EnvironmentManager.get(BsHostSwitch))
        runBlocking { NetManager.create(JoJoConfigApi::class.java).getVersionUpdate(JoJoConfigApi.GET_VERSION_UPDATE) }

        assertEquals(JoJoConfigApi.GET_VERSION_UPDATE, path)
        // The header list is the failure message, so a failing run shows what was sent.
        assertTrue(headers.toString(), headers.any { it.contains("token-1") })
    }

    @Test
    fun aRequestsOwnProductKeyAndSecretAreTheOnesItsSignatureIsMadeWith() {
        val secret = "0123456789abcdef"
        var sent: Request? = null
        // This interceptor runs after those already in NetManager's builder. It sees the finished
        // request and ends the chain with a 200 reply, so no socket is opened.
        val client = NetManager.getOkHttpClient().newBuilder().addInterceptor { chain ->
            sent = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("{}".toResponseBody()).build()
        }.build()
        client.newCall(Request.Builder().url("http://127.0.0.1/").header("tm-useragent-productkey", "pk-1")
            .header("tm-useragent-productsecretkey", secret).build()).execute().close()
        // The signature header is read as Base64 AES/ECB ciphertext keyed with the request's own
        // secret. Decrypting it must give text that begins with the product key and a comma. plain
        // is null when decryption fails, and the assertion then reports "null".
        val signature = sent!!.header("tm-application-identifying")!!.toByteArray()
        val plain = EncryptUtils.decryptBase64AES(signature, secret.toByteArray(), "AES/ECB/PKCS5Padding", null)?.let { String(it) }
        assertTrue(plain.toString(), plain?.startsWith("pk-1,") == true)
    }
}
