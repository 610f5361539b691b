package com.garrilix.common.bean.walk

/** A gap between groups of rows. */
class HomeMeDivider
