package com.jaltetro.infra

import com.jaltetro.lib.environment.EnvironmentManager
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

/**
 * Runs stubs/server/StubServer.java (the stand-in for the app's servers) once for the test JVM on a
 * free loopback port and points the app at it (EnvironmentManager.baseUrlOverride), as the README's
 * start command does. The port is kept in a system property, so every Robolectric sandbox shares
 * the one server.
 */
object LocalStubServer {

    private const val PORT_PROPERTY = "infra.stub.port"

    val baseUrl: String
        get() = "http://127.0.0.1:${port()}"

    fun start(): String {
        EnvironmentManager.baseUrlOverride = baseUrl
        return baseUrl
    }

    @Synchronized
    private fun port(): Int {
        System.getProperty(PORT_PROPERTY)?.let { return it.toInt() }
        val port = ServerSocket(0).use { it.localPort }
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "stubs/server/StubServer.java", port.toString())
            .redirectErrorStream(true)
            .start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val reader = process.inputStream.bufferedReader()
        val started = reader.readLine()
        check(started != null && started.startsWith("StubServer on")) { "stub server did not start: $started" }
        Thread { reader.forEachLine { } }.apply { isDaemon = true }.start()
        process.waitFor(0, TimeUnit.MILLISECONDS)
        System.setProperty(PORT_PROPERTY, port.toString())
        return port
    }
}
