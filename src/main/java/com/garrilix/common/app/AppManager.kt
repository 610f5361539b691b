package com.garrilix.common.app

import android.app.ActivityManager
import android.content.Context
import me.hgj.jetpackmvvm.base.Ktx

class AppManager private constructor() {
    /** Closes all of the app's tasks, so every screen is gone. */
    fun exitApp() {
        (Ktx.app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).appTasks.forEach { it.finishAndRemoveTask() }
    }

    companion object {
        private val instance = AppManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
