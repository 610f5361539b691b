package com.garrilix.common.utils

import kotlin.random.Random

object RandomUtils {
    /** A whole number from [min] to [max], both included. */
    fun randomInt(min: Int, max: Int) = Random.nextInt(min, max + 1)
}
