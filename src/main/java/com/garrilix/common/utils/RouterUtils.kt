package com.garrilix.common.utils

import unnamed.RouterHelper

object RouterUtils {
    /** Opens the page registered for [path]. */
    fun navigation(path: String) = RouterHelper.navigate(path)
}
