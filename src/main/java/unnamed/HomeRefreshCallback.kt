package unnamed

import com.garrilix.common.bean.walk.HomeSignTask
import com.garrilix.common.bean.walk.MainHeaderTaskBean

/** What the home's header row reports to the home. */
interface HomeRefreshCallback {
    fun onHeaderAction()

    fun onHeaderTaskClick(bean: MainHeaderTaskBean?)

    fun onSignTask(task: HomeSignTask?)

    /** Redraws the header row. */
    fun refreshHeader()
}
