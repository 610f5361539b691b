package unnamed

/** Posts tasks to the main thread, after what is already queued there. */
object ThreadUtils {
    fun runOnUi(task: UiTask) {
        UiHandler.handler.post(task)
    }

    fun runOnUiDelayed(task: UiTask, delayMillis: Long) {
        UiHandler.handler.postDelayed(task, delayMillis)
    }
}
