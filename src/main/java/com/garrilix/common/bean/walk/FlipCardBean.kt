package com.garrilix.common.bean.walk

/** The card-flip game: the gold a flipped card gave (0 before a flip) and the flips left today. */
class FlipCardBean(val gold: Int = 0, val chances: Int = 0)
