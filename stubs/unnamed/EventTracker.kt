// Stand-in for the app's analytics (no analytics service here): each event is written to the log.
package unnamed

import android.util.Log

class EventTracker {
    fun track(context: Any?, event: String) {
        Log.i("EventTracker", event)
    }

    companion object {
        private val instance = EventTracker()

        @JvmStatic
        fun getInstance() = instance
    }
}
