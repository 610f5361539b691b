package unnamed

/** Reports of [com.tools.speedlib.SpeedTest]; speeds are in bytes per second. */
interface SpeedTestListener {
    fun onProgress(bytesPerSecond: Long, totalBytes: Long)
    fun onFinish(downloadSpeed: Long, uploadSpeed: Long)
}
