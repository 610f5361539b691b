package unnamed

import java.util.Locale

object SpeedFormatter {
    private val UNITS = arrayOf("B/s", "KB/s", "MB/s", "GB/s")

    /** Bytes per second as [number, unit] in steps of 1024, e.g. ["45.6", "MB/s"]; the number always has a dot. */
    fun format(bytesPerSecond: Long): Array<String> {
        var value = bytesPerSecond.toDouble()
        var unit = 0
        while (value >= 1024 && unit < UNITS.size - 1) {
            value /= 1024
            unit++
        }
        return arrayOf(String.format(Locale.US, "%.1f", value), UNITS[unit])
    }
}
