package com.garrilix.walk.guide

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.bean.walk.HomeGuideEvent
import org.greenrobot.eventbus.EventBus
import unnamed.PreferenceStore

/**
 * The money guide: a dimmed layer over the page with a note under a task row. A tap ends it, marks the
 * home guide as seen and starts the next step, the forced-withdraw guide at the page's top.
 */
object GuideMainUtils {
    enum class GuideType { MONEY_GUIDE, MONEY_FORCE_WITHDRAW_GUIDE }

    /** The guide's layer; the guide shows only while it is on screen, not after its page went away. */
    private var layer: View? = null

    fun isGuideShowing() = layer?.isAttachedToWindow == true

    /** The step of the guide that [type] is. */
    fun getGuidePosition(type: GuideType) = type.ordinal

    /** Shows the guide at [target], the [type]-th task row on screen, asking for [needNum] tasks. */
    fun showMoneyGuide(target: ViewGroup?, activity: FragmentActivity, type: Int, needNum: Int) {
        if (isGuideShowing() || target == null) return
        val location = IntArray(2).also { target.getLocationInWindow(it) }
        val note = TextView(activity).apply {
            text = "完成${needNum}个任务即可提现"
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#FF5722"))
            setPadding(24, 12, 24, 12)
        }
        val layer = FrameLayout(activity).apply { setBackgroundColor(0x99000000.toInt()) }
        layer.addView(note, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL).apply { topMargin = location[1] + target.height })
        val decor = activity.window.decorView as ViewGroup
        layer.setOnClickListener {
            decor.removeView(layer)
            PreferenceStore.putBoolean(GuideHomeHelper.KEY_HOME_GUIDE_SEEN, true)
            GuideHomeHelper.getInstance(activity).refreshState()
            EventBus.getDefault().post(HomeGuideEvent(getGuidePosition(GuideType.MONEY_FORCE_WITHDRAW_GUIDE), HomeGuideEvent.Status.START))
        }
        decor.addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        this.layer = layer
    }
}
