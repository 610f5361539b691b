package com.garrilix.common.app

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import unnamed.PreferenceStore
import unnamed.UserManager

object AppConstants {
    /** Set by the application class when it starts. */
    lateinit var appContext: Application

    val context: Context get() = appContext

    val userInfo = UserInfo()

    /** Analytics page names of the quiz home and its task list. */
    const val ANSWER_PAGE = "answer_page"
    const val PAGE_CG_TASK_LIST = "cg_task_list"

    /** Marks that the user is sent to another app or screen (sign-in, captcha) and will come back; nothing here reads it. */
    fun setLeavingApp(leaving: Boolean) {}

    fun isDebug() = appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** The user on this device: signed in when UserManager holds an id; VIP only when a purchase stored it (none is sold here). */
    class UserInfo {
        fun isLoggedIn() = UserManager.getUser().id.isNotEmpty()

        fun isVipUser() = PreferenceStore.getBoolean("KEY_IS_VIP")
    }
}
