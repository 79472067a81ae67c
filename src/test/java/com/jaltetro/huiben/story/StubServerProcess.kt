package com.jaltetro.huiben.story

import com.jaltetro.lib.environment.EnvironmentManager
import java.io.File
import java.net.ServerSocket
import java.net.Socket

/**
 * The project's server stand-in (stubs/server/StubServer.java) run as its own JDK program on a free
 * loopback port, with the app pointed at it.
 */
class StubServerProcess : AutoCloseable {
    val port: Int = ServerSocket(0).use { it.localPort }
    private val process: Process

    init {
        val java = File(System.getProperty("java.home"), "bin/java").path
        process = ProcessBuilder(java, "stubs/server/StubServer.java", port.toString())
            .directory(projectRoot())
            .redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD)
            .start()
        val deadline = System.currentTimeMillis() + 60_000
        while (true) {
            val up = try {
                Socket("127.0.0.1", port).close(); true
            } catch (e: Exception) {
                false
            }
            if (up) break
            check(process.isAlive && System.currentTimeMillis() < deadline) { "StubServer did not start" }
            Thread.sleep(200)
        }
        EnvironmentManager.baseUrlOverride = "http://127.0.0.1:$port"
    }

    override fun close() {
        EnvironmentManager.baseUrlOverride = null
        process.destroy()
    }

    private fun projectRoot(): File {
        var dir: File? = File("").absoluteFile
        while (dir != null && !File(dir, "stubs/server/StubServer.java").exists()) dir = dir.parentFile
        return dir ?: error("stubs/server not found")
    }
}
