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
        val activity = builder.mActivity ?: return
        val from = builder.mView ?: return
        val to = builder.mTarget ?: return
        val root = activity.window.decorView as ViewGroup
        val size = DensityUtils.dp2px(builder.mModule.sizeDp)
        val start = IntArray(2).also { from.getLocationInWindow(it) }
        val end = IntArray(2).also { to.getLocationInWindow(it) }
        val image = ImageView(activity).apply {
            setImageResource(when (builder.mImageUrl) { "" -> R.mipmap.answer_coin; "red" -> R.mipmap.answer_red_packet; else -> R.mipmap.btn_start_up })
            x = start[0] + (from.width - size) / 2f
            y = start[1] + (from.height - size) / 2f
        }
        root.addView(image, size, size)
        flying += image
        builder.mListener?.onAnimStart(this)
        image.animate().x(end[0] + (to.width - size) / 2f).y(end[1] + (to.height - size) / 2f).setDuration(builder.mDuration)
            .withEndAction {
                remove(image)
                builder.mListener?.onAnimEnd(this)
            }.start()
    }

    /** Ends every flight at once; each ends as a finished one does, telling the listener once. */
    fun stop() {
        flying.toList().forEach {
            it.animate().cancel()
            remove(it)
            builder.mListener?.onAnimEnd(this)
        }
    }

    private fun remove(image: ImageView) {
        flying -= image
        (image.parent as? ViewGroup)?.removeView(image)
    }

    /** Its fields are m-named so they do not hide the caller's own (activity, view) inside with(builder). */
    class Builder {
        internal var mActivity: Activity? = null
        internal var mDuration = 600L
        internal var mModule = AnimModule.SMALL
        internal var mView: View? = null
        internal var mTarget: View? = null
        internal var mListener: Listener? = null
        internal var mImageUrl = ""

        fun setActivity(activity: Activity) = apply { mActivity = activity }
        fun setDuration(duration: Long) = apply { mDuration = duration }
        fun setModule(module: AnimModule) = apply { mModule = module }
        fun setView(view: View) = apply { mView = view }
        fun setTarget(target: View) = apply { mTarget = target }
        fun setListener(listener: Listener) = apply { mListener = listener }
        fun setImageUrl(url: String) = apply { mImageUrl = url }
        fun build() = AnimManager(this)
    }
}
