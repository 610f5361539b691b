/*
 * Runs the same ping, download and upload sequence as SpeedTest on its own background thread but
 * reports differently: the latency text goes to the result listener, then each direction reports
 * bytes moved against bytes planned. The measured rates are dropped, and nothing signals the end
 * of the upload. All callbacks fire on the worker thread.
 */
package com.tools.speedlib

import unnamed.ProgressCallback
import kotlin.concurrent.thread

/** The latency goes to the result listener at once; download and upload then report to the progress listener. */
class SpeedTester private constructor(private val builder: Builder) {

    fun start() {
        thread(name = "SpeedTester") {
            val probe = SpeedProbe(builder.host, builder.threadCount, builder.timeout)
            builder.resultListener?.invoke(probe.ping())
            // planned is 4 MiB times threadCount, e.g. 2 threads give 8388608; moved can stay
            // below it when the deadline ends the transfer first.
            probe.transfer(false) { _, moved, planned -> builder.progressListener?.onDownloadProgress(moved, planned) }
            probe.transfer(true) { _, moved, planned -> builder.progressListener?.onUploadProgress(moved, planned) }
        }
    }

    class Builder {
        internal var host = ""
        internal var threadCount = 1
        /**
         * In milliseconds: the connect and read timeout of each request and also the length of
         * each transfer's window.
         */
        internal var timeout = 2000L
        internal var resultListener: ((String?) -> Unit)? = null
        internal var progressListener: ProgressCallback? = null

        fun setResultListener(listener: (String?) -> Unit) = apply { resultListener = listener }
        fun setProgressListener(listener: ProgressCallback) = apply { progressListener = listener }
        fun setHost(host: String) = apply { this.host = host }
        fun setThreadCount(count: Int) = apply { threadCount = count }
        fun setTimeout(millis: Long) = apply { timeout = millis }
        fun build() = SpeedTester(this)
    }
}
