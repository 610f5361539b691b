package com.garrilix.mvvm.music

import android.media.MediaPlayer
import com.garrilix.answer.R
import me.hgj.jetpackmvvm.base.Ktx

/** The quiz's background music, looping; [service] is its player once it has played. */
object MusicManager {
    var service: MediaPlayer? = null
        private set

    fun play() {
        val player = service ?: (MediaPlayer.create(Ktx.app, R.raw.answer_bgm) ?: return).apply { isLooping = true }.also { service = it }
        if (!player.isPlaying) player.start()
    }

    fun pause() {
        service?.takeIf { it.isPlaying }?.pause()
    }
}
