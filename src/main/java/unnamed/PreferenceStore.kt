package unnamed

import android.content.Context
import android.content.SharedPreferences
import me.hgj.jetpackmvvm.base.Ktx

/** The app's key-value settings, kept in SharedPreferences. */
object PreferenceStore {
    /** The store itself, for callers that reach it as PreferenceStore.store. */
    val store get() = this

    private val prefs: SharedPreferences
        get() = Ktx.app.getSharedPreferences("preference_store", Context.MODE_PRIVATE)

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getString(key: String, default: String = ""): String = prefs.getString(key, default) ?: default

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getBoolean(key: String, default: Boolean = false) = prefs.getBoolean(key, default)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    /** A URL stored with putString; null when there is none. */
    fun getUrl(key: String): String? = prefs.getString(key, null)
}
