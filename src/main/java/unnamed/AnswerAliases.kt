package unnamed

typealias MusicManager = com.garrilix.mvvm.music.MusicManager

typealias ViewSizeUtils = LayoutUtils

typealias LogUtils = Logger

object ThreadHelper {
    /** Runs [action] on the main thread after [delayMillis]. */
    fun postDelayed(action: () -> Unit, delayMillis: Long) {
        UiHandler.handler.postDelayed(action, delayMillis)
    }
}
