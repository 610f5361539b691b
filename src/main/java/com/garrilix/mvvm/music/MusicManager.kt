package com.garrilix.mvvm.music

import android.media.MediaPlayer
import com.example.library_mvvm.R
import me.hgj.jetpackmvvm.base.Ktx
import unnamed.PreferenceStore

/**
 * The app's one background-music player (also reached as unnamed.MusicManager): the quiz page plays and
 * pauses it, the main screen pauses it when another tab is chosen.
 */
object MusicManager {
    /** The player, once play() has made it. */
    var service: MediaPlayer? = null

    /** Plays the music on a loop, unless the quiz page's music switch (KEY_OPEN_ANSWER_MUSIC) is off. */
    fun play() {
        if (!PreferenceStore.getBoolean("KEY_OPEN_ANSWER_MUSIC", true)) return
        val player = service ?: MediaPlayer.create(Ktx.app, R.raw.bg_music)?.also { it.isLooping = true; service = it } ?: return
        if (!player.isPlaying) player.start()
    }

    fun pause() {
        service?.let { if (it.isPlaying) it.pause() }
    }
}
