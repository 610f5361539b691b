package com.garrilix.common.event

/** Where in the app an ad is shown. */
enum class AdPosition { HOME_TASK }
