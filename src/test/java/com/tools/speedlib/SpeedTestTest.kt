/*
 * Robolectric tests for SpeedTest and SpeedTester against an in-process HttpServer on a free
 * loopback port. serve() mounts SpeedEndpoints under its path, records each request path and sets
 * SpeedConfig.hostOverride to the local address, so requests reach this server even where setHost
 * names another one. Each test starts a measurement whose callbacks arrive on other threads and
 * blocks on a CountDownLatch before asserting on what those callbacks stored. Individual endpoints
 * are replaced by createContext on a more specific path, in order to slow down the upload read or
 * the ping reply.
 */
package com.tools.speedlib

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SpeedEndpoints
import unnamed.ProgressCallback
import unnamed.SpeedTestListener
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SpeedTestTest {
    private lateinit var server: HttpServer
    /**
     * Handlers append from the pool's threads while the test reads, so a copy-on-write list is
     * used.
     */
    private val paths = CopyOnWriteArrayList<String>()

    @Before
    fun serve() {
        // Port 0 asks the system for a free port, and the chosen port is read back from
        // server.address below.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val endpoints = SpeedEndpoints()
        server.createContext(SpeedEndpoints.PATH) { paths += it.requestURI.path; endpoints.handle(it) }
        // A cached pool serves parallel connections at the same time. Without it, the server would
        // handle exchanges one after another on its dispatcher thread.
        server.executor = Executors.newCachedThreadPool()
        server.start()
        SpeedConfig.hostOverride = "127.0.0.1:" + server.address.port
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun measuresLatencyDownloadAndUploadWithTheGivenThreads() {
        val done = CountDownLatch(1)
        // Written from the callback threads and read only after await, which orders those writes
        // before the reads.
        var ping: String? = null
        val speeds = LongArray(2)
        val progress = CopyOnWriteArrayList<Long>()
        SpeedTest.Builder()
            .onDelayResult { ping = it }
            .setListener(object : SpeedTestListener {
                override fun onProgress(bytesPerSecond: Long, totalBytes: Long) {
                    progress += totalBytes
                }

                override fun onFinish(downloadSpeed: Long, uploadSpeed: Long) {
                    speeds[0] = downloadSpeed
                    speeds[1] = uploadSpeed
                    done.countDown()
                }
            })
            .setHost("203.0.113.10").setThreadCount(3).setTimeoutMillis(2000).build().start()
        assertTrue(done.await(20, TimeUnit.SECONDS))
        assertTrue("latency in ms, e.g. 0.4: $ping", ping!!.toFloat() > 0f)
        assertTrue(speeds[0] > 0 && speeds[1] > 0)
        assertTrue(progress.isNotEmpty())
        // Four ping requests are made, one download per thread (three), and at least three
        // uploads, since each thread may post more than once.
        assertEquals(4, paths.count { it.endsWith("/ping") })
        assertEquals(3, paths.count { it.endsWith("/download") })
        assertTrue(paths.count { it.endsWith("/upload") } >= 3)
    }

    @Test
    fun uploadCountsOnlyTheBytesTheServerRead() {
        // a server that reads each upload at about 1 MB/s, far slower than the local socket takes bytes
        server.createContext(SpeedEndpoints.PATH + "/upload") { exchange ->
            val buffer = ByteArray(16 shl 10)
            var read = 0L
            while (true) {
                // read returns -1 at the end of the body, which ends the loop.
                val n = exchange.requestBody.read(buffer).takeIf { it >= 0 } ?: break
                read += n
                Thread.sleep(16)
            }
            // The reply is the number of bytes read, written as decimal text.
            val body = read.toString().toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        val done = CountDownLatch(1)
        var upload = 0L
        SpeedTest.Builder().setListener(object : SpeedTestListener {
            override fun onProgress(bytesPerSecond: Long, totalBytes: Long) = Unit
            override fun onFinish(downloadSpeed: Long, uploadSpeed: Long) {
                upload = uploadSpeed
                done.countDown()
            }
        }).setThreadCount(2).setTimeoutMillis(2000).build().start()
        assertTrue(done.await(20, TimeUnit.SECONDS))
        // Two connections at about 1,024,000 bytes per second each give about 2,048,000, which is
        // just under the bound. Counting bytes handed to the socket instead of bytes the server
        // read would go far past it.
        assertTrue("two connections at most 1 MB/s each: $upload", upload in 1..2_100_000)
    }

    @Test
    fun testerReportsLatencyThenTransferProgressAndNullPastTheTimeout() {
        val done = CountDownLatch(1)
        var result: String? = null
        val finished = CopyOnWriteArrayList<String>()
        val tester = SpeedTester.Builder()
        tester.setResultListener { result = it }
        tester.setProgressListener(object : ProgressCallback {
            override fun onDownloadProgress(downloaded: Long, totalSize: Long) {
                // Progress is reported many times, but only the final call, where the count equals
                // the total, is recorded. distinct() later removes repeats of that final call.
                if (downloaded == totalSize) finished += "download $totalSize"
            }

            override fun onUploadProgress(uploaded: Long, totalSize: Long) {
                if (uploaded == totalSize) finished += "upload $totalSize"
                // Reaching the full upload total releases the latch, and this happens after the
                // download has finished.
                if (uploaded == totalSize) done.countDown()
            }
        })
        tester.setHost("203.0.113.10")
        tester.setThreadCount(2)
        tester.setTimeout(2000L)
        tester.build().start()
        assertTrue(done.await(20, TimeUnit.SECONDS))
        assertTrue(result!!.toFloat() > 0f)
        // Two threads times 4 MiB (4 shl 20 = 4,194,304) gives 8,388,608 bytes, and both the
        // download and the upload report this total.
        val planned = 2L * (4 shl 20)
        assertEquals(listOf("download $planned", "upload $planned"), finished.distinct())

        // Ping now sleeps 3 s and closes without a reply. With a 300 ms timeout, the result
        // listener gets null well within 2 s.
        server.createContext(SpeedEndpoints.PATH + "/ping") { Thread.sleep(3000); it.close() }
        val failed = CountDownLatch(1)
        // It starts as non-null, so the later assertNull proves the listener ran and passed null.
        var missing: String? = "not called"
        val begin = System.currentTimeMillis()
        SpeedTester.Builder().apply {
            setTimeout(300L)
            setResultListener { missing = it; failed.countDown() }
        }.build().start()
        assertTrue(failed.await(20, TimeUnit.SECONDS))
        assertTrue("the timeout ends the wait", System.currentTimeMillis() - begin < 2000)
        assertNull(missing)
    }
}
