package com.garrilix.walk.utils

import android.content.Context
import me.hgj.jetpackmvvm.base.Ktx

/** Spaces out ads by key: an ad is due when [INTERVAL_MS] have passed since the time stored for its key. */
object AdCountStore {
    const val INTERVAL_MS = 10 * 60_000L
    private val prefs get() = Ktx.app.getSharedPreferences("ad_count_store", Context.MODE_PRIVATE)

    fun has(key: String) = System.currentTimeMillis() - prefs.getLong(key, 0) >= INTERVAL_MS

    /** An ad was shown: the next is due one interval from now. */
    fun reset(key: String) = put(key, System.currentTimeMillis())

    /** Stores the time of the last ad; 0 makes the next one due at once. */
    fun put(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
}
