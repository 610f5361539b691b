/*
 * Robolectric tests of the NoiseboardView gauge, drawn with native graphics so that rendering
 * produces real pixels. gauge() builds the view from attributes giving a 0 to 100 scale, a 240°
 * sweep starting at 150° and six labels, then measures and lays it out at 400 by 400 px. draw()
 * renders it into an ARGB bitmap so that tests can compare pixels. The remaining tests build the
 * view without attributes and read private fields by reflection to check measured sizes, default
 * labels and the needle angle.
 */
package com.tools.speedlib.views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.View.MeasureSpec.AT_MOST
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import org.robolectric.RuntimeEnvironment
import com.tools.speedlib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
        // The drawing is compared with an empty bitmap of the same size, so any drawn dial makes
        // them differ.
        assertFalse("the dial is drawn", low.sameAs(Bitmap.createBitmap(400, low.height, Bitmap.Config.ARGB_8888)))

        view.setRealTimeValue(85f)
        assertFalse("the needle and reading move", low.sameAs(draw(view)))

        view.setRealTimeValue(150f)
        // 150 is above the configured maximum of 100, so the previous reading of 85 is kept.
        assertEquals("a value past the maximum is ignored", 85f, view.realTimeValue, 0f)
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Reads a private field of the view by reflection, since these values have no accessor.
     */
    private fun field(view: NoiseboardView, name: String) =
        NoiseboardView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(view)

    private fun measured(width: Int, height: Int) = NoiseboardView(app).apply { measure(width, height) }

    @Test
    fun wrapContentWidthTakesTheRoomGiven() {
        // With AT_MOST 400 the width takes the whole 400 px offered.
        assertEquals(400, measured(makeMeasureSpec(400, AT_MOST), makeMeasureSpec(400, EXACTLY)).measuredWidth)
    }

    @Test
    fun wrapContentHeightHoldsTheDialOnTheFirstPass() {
        // Even on the first measure pass, the height reported for a 400 px wide view is more than
        // 200 px.
        assertTrue(measured(makeMeasureSpec(400, EXACTLY), makeMeasureSpec(1000, AT_MOST)).measuredHeight > 200)
    }

    @Test
    fun defaultLabelsStandAtTheirTicks() {
        // With no attributes, twelve labels span 40 to 160 in steps of 120 / 11 ≈ 10.91, rounded
        // to the nearest integer. For example, 40 + 6 × 10.91 = 105.45 gives "105".
        assertEquals(listOf("40", "51", "62", "73", "84", "95", "105", "116", "127", "138", "149", "160"),
            (field(NoiseboardView(app), "measureLabels") as Array<*>).toList())
    }

    @Test
    fun aReadingBelowTheMinimumRestsAtTheScaleStart() {
        val view = NoiseboardView(app)
        view.setRealTimeValue(30f)
        // A reading of 30 lies below the default scale, whose first label is 40, so the needle
        // rests at 135°.
        assertEquals(135f, field(view, "pointerAngle") as Float, 0f)
    }

    @Test
    fun labelsForTheGivenTicksStillDrawOnAWideSweep() {
        // Twelve labels on a 320° sweep. The test has no assertion and passes as long as draw()
        // completes without throwing.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.fanSweepAngle, "320")
            .addAttribute(R.attr.scaleLabels, "40|50|60|70|80|90|100|110|120|130|140|160").build()
        val view = NoiseboardView(app, attrs)
        view.measure(makeMeasureSpec(400, EXACTLY), makeMeasureSpec(400, EXACTLY))
        view.layout(0, 0, 400, 400)
        draw(view)
    }
}
