package com.tools.speedlib

import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.thread

/** The measurements both testers share, over HTTP against [SpeedConfig.baseUrl]. */
internal class SpeedProbe(host: String, private val threadCount: Int, private val timeoutMillis: Long) {
    private val base = SpeedConfig.baseUrl(host)

    private fun open(path: String): HttpURLConnection =
        (URL(base + path).openConnection() as HttpURLConnection).apply {
            connectTimeout = timeoutMillis.toInt()
            readTimeout = timeoutMillis.toInt()
        }

    /** Mean round trip of a few pings in ms ("23.7"), or null when the server does not answer. */
    fun ping(): String? = try {
        val times = (1..PINGS).map {
            val begin = System.nanoTime()
            open("/ping").inputStream.use { it.readBytes() }
            (System.nanoTime() - begin) / 1e6
        }
        String.format(Locale.US, "%.1f", times.average())
    } catch (e: Exception) {
        null
    }

    /**
     * Moves [CHUNK] bytes per thread with [threadCount] threads (down or up), stopping at the timeout.
     * [progress] gets (bytes per second so far, bytes moved, bytes planned). Returns bytes per second.
     */
    fun transfer(upload: Boolean, progress: (Long, Long, Long) -> Unit): Long {
        val moved = AtomicLong()
        val begin = System.currentTimeMillis()
        val deadline = begin + timeoutMillis
        val workers = (1..threadCount).map {
            thread(name = "speedlib") {
                try {
                    if (upload) send(moved, deadline) else fetch(moved, deadline)
                } catch (e: Exception) {
                    // a failed thread just stops adding bytes
                }
            }
        }
        val planned = CHUNK.toLong() * threadCount
        fun rate() = moved.get() * 1000 / maxOf(1L, System.currentTimeMillis() - begin)
        while (workers.any { it.isAlive } && System.currentTimeMillis() < deadline) {
            workers.firstOrNull { it.isAlive }?.join(PROGRESS_MILLIS)
            progress(rate(), moved.get(), planned)
        }
        val speed = rate()
        progress(speed, moved.get(), planned)
        return speed
    }

    private fun fetch(moved: AtomicLong, deadline: Long) {
        val conn = open("/download?size=$CHUNK")
        conn.inputStream.use { input ->
            val buffer = ByteArray(BUFFER)
            while (System.currentTimeMillis() < deadline) {
                val n = input.read(buffer)
                if (n < 0) break
                moved.addAndGet(n.toLong())
            }
        }
        conn.disconnect()
    }

    /** Posts [PIECE]-byte pieces until [CHUNK] or the deadline; only what the server answers it read counts. */
    private fun send(moved: AtomicLong, deadline: Long) {
        val piece = ByteArray(PIECE) { it.toByte() }
        var sent = 0
        while (sent < CHUNK && System.currentTimeMillis() < deadline) {
            val conn = open("/upload")
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.setFixedLengthStreamingMode(PIECE)
            conn.outputStream.use { it.write(piece) }
            val received = conn.inputStream.use { String(it.readBytes()).trim().toLong() }
            sent += PIECE
            if (System.currentTimeMillis() < deadline) moved.addAndGet(received)
        }
    }

    companion object {
        private const val PINGS = 4
        private const val CHUNK = 4 shl 20
        private const val BUFFER = 16 shl 10
        private const val PIECE = 64 shl 10
        private const val PROGRESS_MILLIS = 100L
    }
}
