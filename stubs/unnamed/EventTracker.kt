// Stand-in for the analytics SDK behind EventTracker (no analytics service here): each event is written to the log under the tag "EventTracker".
package unnamed

import android.util.Log

class EventTracker private constructor() {
    /** An event, with where it happened (a page name, a context or another object). */
    fun track(source: Any?, event: String) {
        Log.i(TAG, "event $event from " + if (source is String) source else source?.javaClass?.simpleName)
    }

    fun onEvent(page: Any?, event: String) = track(page, event)

    fun onPageStart(source: Any?, page: String) {
        Log.i(TAG, "page start $page")
    }

    fun onPageEnd(source: Any?, page: String) {
        Log.i(TAG, "page end $page")
    }

    companion object {
        private const val TAG = "EventTracker"
        private val instance = EventTracker()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun get() = getInstance()
    }
}
