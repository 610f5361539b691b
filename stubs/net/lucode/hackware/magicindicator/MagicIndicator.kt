// Stand-in for MagicIndicator (not served by Maven Central): a row of tab views that follows a pager, with a line under the selected one.
package net.lucode.hackware.magicindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class MagicIndicator(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /** 0: the line spans the selected tab; 1: the line is as wide as the tab's text. */
    var lineMode = 0
    private var selected = 0
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val lineHeight = 3 * resources.displayMetrics.density

    init {
        orientation = HORIZONTAL
        setWillNotDraw(false)
    }

    fun onPageSelected(position: Int) {
        selected = position
        for (i in 0 until childCount) getChildAt(i).isSelected = i == position
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val tab = getChildAt(selected) ?: return
        val width = if (lineMode == 1 && tab is TextView) tab.paint.measureText(tab.text.toString()) else tab.width.toFloat()
        val left = tab.left + (tab.width - width) / 2
        linePaint.color = (tab as? TextView)?.currentTextColor ?: Color.BLACK
        canvas.drawRect(left, height - lineHeight, left + width, height.toFloat(), linePaint)
    }
}
