package com.garrilix.common.event

/** Asks the visible web page to step back in its history. */
class FoundBackEvent
