package com.garrilix.common.app

import android.app.Application
import me.hgj.jetpackmvvm.base.Ktx

open class BaseApplication : Application() {
    companion object {
        /** The running application, for code that has no context at hand. */
        val app: Application get() = Ktx.app
    }
}
