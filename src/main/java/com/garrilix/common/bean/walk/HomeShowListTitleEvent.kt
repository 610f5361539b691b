package com.garrilix.common.bean.walk

/** Whether the home list holds task rows, so the list title shows. */
class HomeShowListTitleEvent(val show: Boolean)
