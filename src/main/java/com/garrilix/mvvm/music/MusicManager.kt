package com.garrilix.mvvm.music

import android.media.MediaPlayer
import com.garrilix.answer.R
import me.hgj.jetpackmvvm.base.Ktx
import unnamed.PreferenceStore

/** The quiz's background music, looping, while its switch (KEY_OPEN_ANSWER_MUSIC) is on; [service] is its player once it has played. */
object MusicManager {
    var service: MediaPlayer? = null
        private set

    fun play() {
        if (!PreferenceStore.getBoolean("KEY_OPEN_ANSWER_MUSIC", true)) return
        val player = service ?: (MediaPlayer.create(Ktx.app, R.raw.answer_bgm) ?: return).apply { isLooping = true }.also { service = it }
        if (!player.isPlaying) player.start()
    }

    fun pause() {
        service?.takeIf { it.isPlaying }?.pause()
    }
}
