package com.garrilix.walk.wifixld.ui.fragment

import androidx.fragment.app.Fragment

/** The speed test page, com.weldeza.home's ToolTestSpeedFragment, made by its class name. */
@Suppress("FunctionName")
fun TestSpeedFragment(): Fragment =
    Class.forName("com.weldeza.home.health.fragment.ToolTestSpeedFragment").getDeclaredConstructor().newInstance() as Fragment
