package unnamed

import android.os.Handler
import android.os.Looper

/** Posts tasks to the main thread, after what is already queued there. */
object ThreadUtils {
    private val handler = Handler(Looper.getMainLooper())

    fun runOnUi(task: UiTask) {
        handler.post(task)
    }

    fun runOnUiDelayed(task: UiTask, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }
}
