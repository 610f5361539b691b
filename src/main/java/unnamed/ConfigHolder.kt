package unnamed

import com.garrilix.common.network.request

/** The app's remote settings. */
object ConfigHolder {
    var config = Config()
        private set

    class Config {
        /** The news page. */
        var zs_zixun_url: String = ""

        /** This device's user. */
        var user_id: String? = null
    }

    /** Fills the config from the server and keeps its user; the app calls it when it starts. [done] runs after the answer. */
    fun fill(done: () -> Unit = {}) {
        request().appConfig(ResultCallback {
            it?.let { c ->
                config = c
                c.user_id?.let { id -> UserManager.getInstance().setUser(id) }
            }
            done()
        })
    }
}
