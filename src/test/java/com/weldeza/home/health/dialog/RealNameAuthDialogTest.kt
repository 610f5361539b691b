/*
 * Robolectric tests of two popups shown through XPopup: a form with name and ID fields that
 * reports back through a callback, and a close dialog with three choices. setUp starts the Ktx
 * content provider and resets ClickUtils' last click time, so the first click of each test is not
 * filtered out as a repeat. Results are checked through the callbacks' arguments and the popup's
 * isShow state.
 */
package com.weldeza.home.health.dialog

import android.app.Activity
import android.graphics.Paint
import android.os.Looper
import androidx.databinding.DataBindingUtil
import com.garrilix.common.utils.ClickUtils
import com.lxj.xpopup.XPopup
import com.weldeza.home.databinding.DialogRealNameAuthBinding
import com.weldeza.home.databinding.DialogRealNameAuthCloseBinding
import me.hgj.jetpackmvvm.base.Ktx
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RealNameAuthDialogTest {
    /**
     * A field, so JUnit's fresh instance per test gives each test its own resumed activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(Ktx::class.java)
        ClickUtils.resetClickTime()
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun formShowsBothFieldsAndHandsSubmitOrCancelToTheCaller() {
        val results = mutableListOf<Triple<Int, String, String>>()
        val dialog = RealNameAuthDialog(activity) { code, name, id -> results += Triple(code, name, id) }
        XPopup.Builder(activity).asCustom(dialog).show()
        // Gives the popup time to show and lay out before the test reads the sizes of its views.
        idle(1000)
        val b = DataBindingUtil.getBinding<DialogRealNameAuthBinding>(dialog.popupImplView)!!
        assertEquals(listOf("*姓名：", "*证件号："), listOf(b.nameLabelTv.text, b.idLabelTv.text).map { it.toString() })
        assertTrue("the form fits in the popup", b.submitBtn.height > 0 && b.submitBtn.bottom <= dialog.popupContentView.height)

        b.nameEt.setText("  张三 ")
        b.idCardEt.setText("110101199003070011 ")
        // The second click comes straight after the first and is dropped, so submit reports only
        // once.
        b.submitBtn.performClick()
        b.submitBtn.performClick()
        idle(600)
        b.cancelBtn.performClick()
        // Submit passes code 1 with the name and ID trimmed of spaces; cancel passes code 0 with
        // two empty strings.
        assertEquals(listOf(Triple(1, "张三", "110101199003070011"), Triple(0, "", "")), results)
        // Neither button dismisses the form itself.
        assertTrue("the caller closes it", dialog.isShow)
    }

    @Test
    fun closeDialogReportsOnlyTheUnderlinedChoice() {
        val codes = mutableListOf<Int>()
        val dialog = RealNameAuthCloseDialog(activity) { codes += it }
        val popup = XPopup.Builder(activity).asCustom(dialog)
        popup.show()
        val b = DataBindingUtil.getBinding<DialogRealNameAuthCloseBinding>(dialog.popupImplView)!!
        assertTrue(b.ensureCloseTv.paint.flags and Paint.UNDERLINE_TEXT_FLAG != 0)
        // Each choice is clicked on a freshly shown popup. All three dismiss it, but only the
        // underlined text calls back, with code 0.
        for (view in listOf(b.closeIv, b.ensureBtn, b.ensureCloseTv)) {
            popup.show()
            assertTrue(dialog.isShow)
            view.performClick()
            assertFalse(dialog.isShow)
        }
        assertEquals(listOf(0), codes)
    }
}
