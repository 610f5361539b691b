package com.tools.speedlib.views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.tools.speedlib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NoiseboardViewTest {

    private fun gauge(): NoiseboardView {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.minValue, "0")
            .addAttribute(R.attr.maxValue, "100")
            .addAttribute(R.attr.speedUnit, "MB/s")
            .addAttribute(R.attr.fanStartAngle, "150")
            .addAttribute(R.attr.fanSweepAngle, "240")
            .addAttribute(R.attr.majorTickCount, "6")
            .addAttribute(R.attr.scaleLabels, "0|20|40|60|80|100")
            .build()
        val view = NoiseboardView(RuntimeEnvironment.getApplication(), attrs)
        val spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)
        view.measure(spec, spec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }

    private fun draw(view: NoiseboardView): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    @Test
    fun takesValueAndDrawsDialNeedleAndReading() {
        val view = gauge()
        view.setRealTimeValue(20f)
        val low = draw(view)
        assertEquals(20f, view.realTimeValue, 0f)
        assertFalse("the dial is drawn", low.sameAs(Bitmap.createBitmap(400, low.height, Bitmap.Config.ARGB_8888)))

        view.setRealTimeValue(85f)
        assertFalse("the needle and reading move", low.sameAs(draw(view)))

        view.setRealTimeValue(150f)
        assertEquals("a value past the maximum is ignored", 85f, view.realTimeValue, 0f)
    }
}
