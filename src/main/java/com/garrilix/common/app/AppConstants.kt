package com.garrilix.common.app

import android.app.Application
import android.content.Context
import unnamed.PreferenceStore
import unnamed.UserManager

object AppConstants {
    /** Set by the application class when it starts. */
    lateinit var appContext: Application

    val context: Context get() = appContext

    val userInfo = UserInfo()

    /** The user on this device: signed in when UserManager holds an id; VIP only when a purchase stored it (none is sold here). */
    class UserInfo {
        fun isLoggedIn() = UserManager.getUser().id.isNotEmpty()

        fun isVipUser() = PreferenceStore.getBoolean("KEY_IS_VIP")
    }
}
