package com.garrilix.walk

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [done] holds (backend answers come from another thread), at most [timeoutMillis];
 * each round moves the looper's clock on by [stepMillis] (0: runs only what is due now); a timeout fails with [what].
 */
fun awaitUntil(stepMillis: Long = 0, timeoutMillis: Long = 10_000, what: String = "timed out", done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis))
        if (done()) return
        assertTrue(what, System.currentTimeMillis() < end)
        Thread.sleep(5)
    }
}
