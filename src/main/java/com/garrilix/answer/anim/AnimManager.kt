package com.garrilix.answer.anim

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.garrilix.answer.R
import unnamed.DensityUtils

/**
 * Flies a small picture over the activity from one view to another: a coin for "", a red packet for "red",
 * the start button's picture for any other image key. The listener hears each flight start and end.
 */
class AnimManager private constructor(private val builder: Builder) {
    enum class AnimModule(val sizeDp: Int) { SMALL(28) }

    interface Listener {
        fun onAnimStart(animManager: AnimManager)
        fun onAnimEnd(animManager: AnimManager)
    }

    private val flying = mutableListOf<ImageView>()

    fun start() {
        val activity = builder.activity ?: return
        val from = builder.view ?: return
        val to = builder.target ?: return
        val root = activity.window.decorView as ViewGroup
        val size = DensityUtils.dp2px(builder.module.sizeDp)
        val start = IntArray(2).also { from.getLocationInWindow(it) }
        val end = IntArray(2).also { to.getLocationInWindow(it) }
        val image = ImageView(activity).apply {
            setImageResource(when (builder.imageUrl) { "" -> R.mipmap.answer_coin; "red" -> R.mipmap.answer_red_packet; else -> R.mipmap.btn_start_up })
            x = start[0] + (from.width - size) / 2f
            y = start[1] + (from.height - size) / 2f
        }
        root.addView(image, size, size)
        flying += image
        builder.listener?.onAnimStart(this)
        image.animate().x(end[0] + (to.width - size) / 2f).y(end[1] + (to.height - size) / 2f).setDuration(builder.duration)
            .withEndAction {
                remove(image)
                builder.listener?.onAnimEnd(this)
            }.start()
    }

    /** Ends every flight at once, without telling the listener. */
    fun stop() {
        flying.toList().forEach {
            it.animate().cancel()
            remove(it)
        }
    }

    private fun remove(image: ImageView) {
        flying -= image
        (image.parent as? ViewGroup)?.removeView(image)
    }

    class Builder {
        internal var activity: Activity? = null
        internal var duration = 600L
        internal var module = AnimModule.SMALL
        internal var view: View? = null
        internal var target: View? = null
        internal var listener: Listener? = null
        internal var imageUrl = ""

        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setDuration(duration: Long) = apply { this.duration = duration }
        fun setModule(module: AnimModule) = apply { this.module = module }
        fun setView(view: View) = apply { this.view = view }
        fun setTarget(target: View) = apply { this.target = target }
        fun setListener(listener: Listener) = apply { this.listener = listener }
        fun setImageUrl(url: String) = apply { imageUrl = url }
        fun build() = AnimManager(this)
    }
}
