package com.jaltetro.huiben.net

import com.jaltetro.biz.config_center.api.JoJoConfigApi
import com.jaltetro.lib.environment.EnvironmentManager
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class NetManagerTest {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() {
        server.stop(0)
        EnvironmentManager.baseUrlOverride = null
        NetManager.setToken(null)
    }

    @Test
    fun everyHostFollowsTheBaseUrlSettingAndTheTokenReachesTheRequest() {
        var path: String? = null
        var headers = emptyList<String>()
        server.createContext("/") { exchange ->
            path = exchange.requestURI.path
            headers = exchange.requestHeaders.values.flatten()
            val body = """{"code":200,"data":null}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        EnvironmentManager.baseUrlOverride = "http://127.0.0.1:${server.address.port}"
        NetManager.setToken("token-1")

        assertEquals(EnvironmentManager.baseUrlOverride, EnvironmentManager.get(BsHostSwitch))
        runBlocking { NetManager.create(JoJoConfigApi::class.java).getVersionUpdate(JoJoConfigApi.GET_VERSION_UPDATE) }

        assertEquals(JoJoConfigApi.GET_VERSION_UPDATE, path)
        assertTrue(headers.toString(), headers.any { it.contains("token-1") })
    }
}
