package unnamed

import android.view.View
import com.garrilix.common.utils.ClickUtils

/** Runs [block] on a tap, skipping taps that come too quickly after the last one. */
fun <T : View> T.singleClick(block: (T) -> Unit) {
    setOnClickListener { if (ClickUtils.isSingleClick()) block(this) }
}

fun View.setSingleClick(block: (View) -> Unit) = singleClick(block)

fun View.bindClick(block: () -> Unit) = singleClick { block() }
