// Stand-in for the ad SDK's listener interfaces (the ad SDK is not served): what an ad reports to the page that shows it.
package unnamed

interface AdCallback {
    fun onAdShow()
    fun onAdFailed()
    fun onAdClose()
}

interface FullScreenAdListener {
    fun onAdClose()
    fun onAdShow()
    fun onAdFail()
}
