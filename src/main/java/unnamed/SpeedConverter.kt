package unnamed

object SpeedConverter {
    /** A figure of [SpeedFormatter] (1024-based) in 1000-based units, to one decimal, so that times 8 gives Mbit/s. */
    fun convert(value: Float): Float = Math.round(value * 1.048576f * 10) / 10f
}
