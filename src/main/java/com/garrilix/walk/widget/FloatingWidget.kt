package com.garrilix.walk.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView

/**
 * A floating icon over the page that bobs up and down while started. With its close mark visible, a tap
 * on the mark (top right corner) stops it.
 */
class FloatingWidget(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private var bob: ObjectAnimator? = null
    private var closeVisibility = View.GONE
    private val closePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; strokeWidth = 4f }

    /** Makes it ready to show again after stop. */
    fun init() {
        stop()
        translationY = 0f
    }

    /** Puts it over the activity's content when it is not in a layout yet. */
    fun attach(activity: Activity) {
        if (parent == null) {
            activity.findViewById<ViewGroup>(android.R.id.content).addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setCloseVisibility(visibility: Int) {
        closeVisibility = visibility
        invalidate()
    }

    fun start() {
        visibility = View.VISIBLE
        bob = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, -12f).apply {
            duration = 800
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    /** Hides it and ends the bobbing. */
    fun stop() {
        bob?.cancel()
        bob = null
        visibility = View.GONE
    }

    private fun inCloseMark(x: Float, y: Float) = closeVisibility == View.VISIBLE && x > width * 2 / 3f && y < height / 3f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (closeVisibility != View.VISIBLE) return
        val s = width / 3f
        canvas.drawLine(width - s, 0f, width.toFloat(), s, closePaint)
        canvas.drawLine(width - s, s, width.toFloat(), 0f, closePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (inCloseMark(event.x, event.y)) {
            if (event.action == MotionEvent.ACTION_UP) stop()
            return true
        }
        return super.onTouchEvent(event)
    }
}
