package com.garrilix.walk.utils

import android.os.Handler
import android.os.Looper

/** Runs a task on the main thread every period ms, after a first delay, until cancelled. */
class IntervalTimer {
    private val handler = Handler(Looper.getMainLooper())
    private var tick: Runnable? = null

    /** Starts over: a timer already running is cancelled first, so it never runs twice as often. */
    fun start(delay: Long, period: Long, task: () -> Unit) {
        cancel()
        val runnable = object : Runnable {
            override fun run() {
                task()
                if (tick === this) handler.postDelayed(this, period)
            }
        }
        tick = runnable
        handler.postDelayed(runnable, delay)
    }

    fun cancel() {
        tick?.let { handler.removeCallbacks(it) }
        tick = null
    }
}
