package unnamed

import android.os.Handler
import android.os.Looper

/** Runs tasks on the main thread; [removeAll] drops every task still waiting here. */
object UiHandler {
    private val handler = Handler(Looper.getMainLooper())

    fun post(task: UiTask) {
        handler.post(task)
    }

    fun postDelayed(task: UiTask, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }

    fun removeAll() {
        handler.removeCallbacksAndMessages(null)
    }
}
