/*
 * Runs one network check per start call on a new background thread: a fresh SpeedProbe pings, then
 * measures download, then upload, each step waiting for the one before. Every callback fires on
 * that background thread, so callers must move to the UI thread themselves before touching views.
 */
package com.tools.speedlib

import unnamed.SpeedTestListener
import kotlin.concurrent.thread

/** Latency, then download, then upload on a worker thread; results go to the callbacks on that thread. */
class SpeedTest private constructor(private val builder: Builder) {

    /**
     * Each call starts another thread, so overlapping calls run separate tests against the same
     * host at the same time.
     */
    fun start() {
        thread(name = "SpeedTest") {
            val probe = SpeedProbe(builder.host, builder.threadCount, builder.timeoutMillis)
            // ping yields null when any of its requests fails, and the callback still gets that
            // null before the transfers begin.
            builder.delayResult?.invoke(probe.ping())
            val progress: (Long, Long, Long) -> Unit = { speed, moved, _ -> builder.listener?.onProgress(speed, moved) }
            val download = probe.transfer(false, progress)
            val upload = probe.transfer(true, progress)
            // Both values are bytes per second from transfer; a transfer whose threads all failed
            // still returns a rate, 0 if nothing moved.
            builder.listener?.onFinish(download, upload)
        }
    }

    /**
     * SpeedTest keeps this Builder itself, not a copy, so setters called after build() change what
     * later start() calls use.
     */
    class Builder {
        internal var host = ""
        internal var threadCount = 1
        internal var timeoutMillis = 2000L
        internal var delayResult: ((String?) -> Unit)? = null
        internal var listener: SpeedTestListener? = null

        fun onDelayResult(callback: (String?) -> Unit) = apply { delayResult = callback }
        fun setListener(listener: SpeedTestListener) = apply { this.listener = listener }
        fun setHost(host: String) = apply { this.host = host }
        fun setThreadCount(count: Int) = apply { threadCount = count }
        fun setTimeoutMillis(millis: Long) = apply { timeoutMillis = millis }
        fun build() = SpeedTest(this)
    }
}
