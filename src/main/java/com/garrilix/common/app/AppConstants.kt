package com.garrilix.common.app

import android.app.Application

object AppConstants {
    /** Set by the application class when it starts. */
    lateinit var appContext: Application
}
