package com.garrilix.common.bean.walk

/** Asks for the tab configuration to be read again (posted on a pull to refresh). */
class TabConfigEvent
