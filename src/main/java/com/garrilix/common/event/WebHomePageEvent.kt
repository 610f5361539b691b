package com.garrilix.common.event

/** Whether the news web page shows its home URL. */
class WebHomePageEvent(val isHome: Boolean)
