/*
 * Checks that SpeedFormatter.format splits a bytes-per-second count into a figure with one decimal
 * and a unit, stepping by 1024 from B/s up to GB/s. It also checks SpeedConverter.convert against
 * a worked value. The German default locale makes sure the decimal separator stays a dot rather
 * than a comma.
 */
package unnamed

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

class SpeedFormatterTest {

    @Test
    fun formatsInStepsOf1024WithADotAndConvertsToDecimalUnits() {
        val saved = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            assertArrayEquals(arrayOf("0.0", "B/s"), SpeedFormatter.format(0))
            assertArrayEquals(arrayOf("1023.0", "B/s"), SpeedFormatter.format(1023))
            assertArrayEquals(arrayOf("1.5", "KB/s"), SpeedFormatter.format(1536))
            assertArrayEquals(arrayOf("45.6", "MB/s"), SpeedFormatter.format((45.6 * 1024 * 1024).toLong()))
            // 2048 GiB/s stays in GB/s, because no larger unit follows.
            assertArrayEquals(arrayOf("2048.0", "GB/s"), SpeedFormatter.format(2048L shl 30))
        } finally {
            Locale.setDefault(saved)
        }
        // 11.92 MiB/s is 12.5 MB/s, i.e. a 100 Mbit/s line once the page multiplies by 8
        assertEquals(12.5f, SpeedConverter.convert(11.92f), 0f)
        assertEquals(100f, SpeedConverter.convert(11.92f) * 8, 0f)
    }
}
