package unnamed

/** One logged drink: its kind, its amount in ml, and when it was logged. */
data class DrinkRecord(val type: String, val dwCount: String, val time: Long = System.currentTimeMillis())
