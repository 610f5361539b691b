package unnamed

/** Callbacks handed to dialogs; lambdas fit them. */
typealias NoArgAction<R> = () -> R

typealias OneArgAction<A, R> = (A) -> R

typealias ThreeArgAction<A, B, C, R> = (A, B, C) -> R
