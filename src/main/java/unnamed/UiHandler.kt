package unnamed

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * The main thread's poster: runs tasks there; [removeAll] drops every task still waiting that was posted
 * through this object. ThreadUtils and ThreadHelper post on its [handler] too, and keep theirs.
 */
object UiHandler {
    val handler = Handler(Looper.getMainLooper())

    fun post(task: UiTask) = postDelayed(task, 0)

    fun postDelayed(task: UiTask, delayMillis: Long) {
        handler.postAtTime(task, this, SystemClock.uptimeMillis() + delayMillis)
    }

    fun removeAll() {
        handler.removeCallbacksAndMessages(this)
    }
}
