package unnamed

import android.content.Intent
import me.hgj.jetpackmvvm.base.Ktx

/**
 * Opens the page the program registers for a path with ARouter's @Route (ARouter's own lookup needs
 * the route tables its build plugin generates). A path nothing registers opens nothing, as in ARouter.
 */
object RouterHelper {
    private val routes = mapOf(
        "/library_mvvm/ToolGuideActivity" to "com.weldeza.home.health.activity.ToolGuideActivity",
        "/library_mvvm/ToolHuaWeiMainActivity" to "com.weldeza.home.health.activity.ToolHuaWeiMainActivity",
        "/b_walk_feed/NewWithDrawDataActivity" to "com.garrilix.walk.feed.activity.NewWithDrawDataActivity",
        "/b_walk_feed/AtmWithDrawActivity" to "com.garrilix.walk.feed.activity.AtmWithDrawActivity"
    )

    fun navigate(path: String) {
        val page = routes[path] ?: return
        Ktx.app.startActivity(Intent().setClassName(Ktx.app, page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
