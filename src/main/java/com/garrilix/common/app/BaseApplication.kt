package com.garrilix.common.app

import android.app.Application
import me.hgj.jetpackmvvm.base.Ktx
import unnamed.ConfigHolder

/** The app's Application: readies what every screen needs before the first one opens. */
open class BaseApplication : Application() {
    companion object {
        /** The running application, for code that has no context at hand. */
        val app: Application get() = Ktx.app
    }

    override fun onCreate() {
        super.onCreate()
        // Ktx's provider sets this before onCreate on a device; a host that starts no providers relies on this line.
        // The preferences (PreferenceStore) and the router (RouterHelper) reach the app through it.
        Ktx.app = this
        AppConstants.appContext = this
        // The remote config and the user, from the server.
        ConfigHolder.fill()
    }
}
