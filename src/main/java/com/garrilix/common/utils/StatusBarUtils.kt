package com.garrilix.common.utils

/** The one status-bar helper, also called under this package. */
typealias StatusBarUtils = unnamed.StatusBarUtils
