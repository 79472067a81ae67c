package com.jaltetro.huiben

import android.os.Looper
import com.jaltetro.lib.environment.EnvironmentManager
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.net.Socket

/**
 * The project's server stand-in (stubs/server/StubServer.java) run as its own JDK program on a free loopback port,
 * with the app pointed at it (EnvironmentManager.baseUrlOverride), as the README's start command does.
 * `StubServerProcess()` starts a fresh one (state of its own) that [close] stops; [start] starts one for the whole
 * test JVM (its port kept in a system property, so every Robolectric sandbox shares it). Logs go to target/.
 */
class StubServerProcess : AutoCloseable {
    val port: Int = ServerSocket(0).use { it.localPort }
    private val process = launch(port)

    init {
        EnvironmentManager.baseUrlOverride = "http://127.0.0.1:$port"
    }

    override fun close() {
        EnvironmentManager.baseUrlOverride = null
        process.destroy()
    }

    companion object {
        private const val PORT_PROPERTY = "stub.server.port"

        /** Starts the shared server (once for the test JVM), points the app at it and answers its base URL. */
        fun start(): String = url("").also { EnvironmentManager.baseUrlOverride = it }

        /** The URL of [path] on the shared server. */
        @Synchronized
        fun url(path: String): String {
            val port = System.getProperty(PORT_PROPERTY)?.toInt() ?: ServerSocket(0).use { it.localPort }.also { port ->
                val process = launch(port)
                Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
                System.setProperty(PORT_PROPERTY, port.toString())
            }
            return "http://127.0.0.1:$port$path"
        }

        /** Runs the main looper until [done] holds (requests finish on other threads), at most [ms]. */
        fun awaitMain(ms: Long = 15_000, done: () -> Boolean): Boolean {
            val deadline = System.currentTimeMillis() + ms
            while (System.currentTimeMillis() < deadline) {
                if (done()) return true
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            return done()
        }

        private fun launch(port: Int): Process {
            val root = generateSequence(File("").absoluteFile) { it.parentFile }
                .firstOrNull { File(it, "stubs/server/StubServer.java").exists() } ?: error("stubs/server not found")
            val java = File(System.getProperty("java.home"), "bin/java").path
            val process = ProcessBuilder(java, "stubs/server/StubServer.java", port.toString())
                .directory(root).redirectErrorStream(true)
                .redirectOutput(File(root, "target/stub-server-$port.log")).start()
            val deadline = System.currentTimeMillis() + 60_000
            while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
                check(process.isAlive && System.currentTimeMillis() < deadline) { "StubServer did not start" }
                Thread.sleep(100)
            }
            return process
        }
    }
}
