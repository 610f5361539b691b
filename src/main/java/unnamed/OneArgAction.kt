package unnamed

/** A callback with one argument, e.g. the close dialogs' result code. */
typealias OneArgAction<A, R> = (A) -> R
