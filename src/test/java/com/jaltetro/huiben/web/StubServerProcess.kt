package com.jaltetro.huiben.web

import java.io.File
import java.net.ServerSocket
import java.net.Socket

/** stubs/server/StubServer.java run as its own program on a free loopback port, once for the test JVM. */
object StubServerProcess {
    val port: Int by lazy {
        val port = ServerSocket(0).use { it.localPort }
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "stubs/server/StubServer.java", port.toString())
            .redirectErrorStream(true)
            .redirectOutput(File("target/stub-server-$port.log"))
            .start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val deadline = System.currentTimeMillis() + 60_000
        while (true) {
            try {
                Socket("127.0.0.1", port).close()
                break
            } catch (e: Exception) {
                check(process.isAlive && System.currentTimeMillis() < deadline) { "StubServer did not start" }
                Thread.sleep(200)
            }
        }
        port
    }

    fun url(path: String) = "http://127.0.0.1:$port$path"
}
