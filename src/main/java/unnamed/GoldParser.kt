package unnamed

/** Reads a stored gold amount; text that is no number counts as 0. */
object GoldParser {
    fun parse(text: String): Int = text.trim().toDoubleOrNull()?.toInt() ?: 0
}
