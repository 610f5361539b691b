package unnamed

/** A piece of work for the main thread (see [UiHandler] and [ThreadUtils]). */
abstract class UiTask : Runnable
