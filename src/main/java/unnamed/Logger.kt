/*
 * Writes debug and error lines to logcat; a null error message is logged as empty.
 */
package unnamed

import android.util.Log

object Logger {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun e(tag: String, msg: String?) {
        Log.e(tag, msg ?: "")
    }
}
