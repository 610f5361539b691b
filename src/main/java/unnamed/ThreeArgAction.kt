package unnamed

/** A callback with three arguments, e.g. the real-name form's (code, name, id). */
typealias ThreeArgAction<A, B, C, R> = (A, B, C) -> R
