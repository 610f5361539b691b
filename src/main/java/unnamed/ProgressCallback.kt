package unnamed

/** Bytes moved so far out of those planned, while [com.tools.speedlib.SpeedTester] downloads and uploads. */
interface ProgressCallback {
    fun onDownloadProgress(downloaded: Long, totalSize: Long)
    fun onUploadProgress(uploaded: Long, totalSize: Long)
}
