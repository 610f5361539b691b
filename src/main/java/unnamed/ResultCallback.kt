package unnamed

/** Receives the answer of one backend call on the main thread; null when there is none or the call failed. */
fun interface ResultCallback<T> {
    fun onResult(result: T)
}
