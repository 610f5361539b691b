package com.garrilix.walk.guide

import android.content.Context
import unnamed.PreferenceStore

/** Whether the home still owes the user its guide (the money guide, shown once). */
class GuideHomeHelper private constructor() {
    /** Reads again whether the guide has been seen. */
    fun refreshState() {
        needShowHomeGuide = !PreferenceStore.getBoolean(KEY_HOME_GUIDE_SEEN, false)
    }

    companion object {
        const val KEY_HOME_GUIDE_SEEN = "KEY_HOME_GUIDE_SEEN"
        private val instance = GuideHomeHelper()
        private var needShowHomeGuide = false

        /** The one helper; the state is the app's, whatever [context] is given. */
        fun getInstance(context: Context) = instance

        /** As of the last refreshState. */
        fun isNeedShowHomeGuide() = needShowHomeGuide
    }
}
