package unnamed

import com.garrilix.common.network.request

/** The app's remote settings, held in [RtaConfig]. */
object ConfigHolder {
    val config get() = RtaConfig.config

    /** Fills the config from the server and keeps its user; the app calls it when it starts. [done] runs after the answer. */
    fun fill(done: () -> Unit = {}) {
        request().appConfig(ResultCallback {
            it?.let { c ->
                RtaConfig.config = c
                c.user_id?.let { id -> UserManager.getInstance().setUser(id) }
            }
            done()
        })
    }
}
