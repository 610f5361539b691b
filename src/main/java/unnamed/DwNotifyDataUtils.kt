package unnamed

import android.content.Context
import com.garrilix.common.bean.walk.ToolDwNotifyBean
import com.google.gson.Gson

/** The drink reminders, one per time of day, kept in SharedPreferences in the order they were added. */
class DwNotifyDataUtils(context: Context) {
    private val prefs = context.getSharedPreferences("dw_notify", Context.MODE_PRIVATE)
    private val gson = Gson()

    val list: List<ToolDwNotifyBean>
        get() = prefs.getString(KEY, null)?.let { gson.fromJson(it, Array<ToolDwNotifyBean>::class.java).toList() } ?: emptyList()

    private fun store(list: List<ToolDwNotifyBean>) = prefs.edit().putString(KEY, gson.toJson(list)).apply()

    /** Adds the reminder; false when there is one at its time already. */
    fun add(bean: ToolDwNotifyBean): Boolean {
        val current = list
        if (current.any { it.dwNotifyTime == bean.dwNotifyTime }) return false
        store(current + bean)
        return true
    }

    /** Stores the reminder's switch. */
    fun save(bean: ToolDwNotifyBean?) {
        bean ?: return
        store(list.map { if (it.dwNotifyTime == bean.dwNotifyTime) bean else it })
    }

    /** Moves the reminder to the time; false when there is one at that time already. */
    fun updateTime(bean: ToolDwNotifyBean?, time: String): Boolean {
        val current = list
        if (bean == null || current.any { it.dwNotifyTime == time }) return false
        store(current.map { if (it.dwNotifyTime == bean.dwNotifyTime) ToolDwNotifyBean(time, it.dwNotifySwitch) else it })
        return true
    }

    private companion object {
        const val KEY = "dw_notify_list"
    }
}
