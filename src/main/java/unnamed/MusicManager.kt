package unnamed

/** The quiz page's name for the app's one music player. */
typealias MusicManager = com.garrilix.mvvm.music.MusicManager
