package com.garrilix.walk.wifixld.ui.fragment

/** The speed test page is com.weldeza.home's ToolTestSpeedFragment. */
typealias TestSpeedFragment = com.weldeza.home.health.fragment.ToolTestSpeedFragment
