// Stand-in for the msdk ad SDK wrapper (the ad SDK is not served): an ad is a card over the activity that the user closes; a reward video is rewarded when closed, and is ready once loaded.
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.graphics.Color
import android.os.SystemClock
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.event.AdPosition
import com.garrilix.common.event.RewardVideoEvent
import java.util.WeakHashMap
import org.greenrobot.eventbus.EventBus
import unnamed.AdCallback
import unnamed.FullScreenAdListener

/** Lays a full-screen card reading [label] over the activity; its "关闭" (tag "ad_close") removes it and runs [onClose]. False when the activity is going. */
private fun showAdCard(activity: Activity, label: String, onClose: () -> Unit): Boolean {
    if (activity.isFinishing || activity.isDestroyed) return false
    val root = activity.window.decorView as ViewGroup
    val card = FrameLayout(activity).apply { setBackgroundColor(Color.DKGRAY); isClickable = true; tag = "ad" }
    card.addView(TextView(activity).apply { text = label; setTextColor(Color.WHITE); textSize = 20f },
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    card.addView(TextView(activity).apply {
        text = "关闭"
        tag = "ad_close"
        setTextColor(Color.WHITE)
        setPadding(40, 40, 40, 40)
        setOnClickListener { root.removeView(card); onClose() }
    }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    root.addView(card, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    return true
}

/** Interstitial ads. */
class AdPresenter private constructor() {
    private var callback: AdCallback? = null

    fun setAdCallback(callback: AdCallback) {
        this.callback = callback
    }

    fun show(activity: FragmentActivity, slotId: Int) {
        if (showAdCard(activity, "插屏广告 $slotId") { callback?.onAdClose() }) callback?.onAdShow() else callback?.onAdFailed()
    }

    companion object {
        @JvmStatic
        fun create(activity: FragmentActivity) = AdPresenter()
    }
}

class FullScreenPresenter private constructor() {
    fun showAd(slotId: Int, listener: FullScreenAdListener, activity: Activity) {
        if (showAdCard(activity, "全屏广告 $slotId") { listener.onAdClose() }) listener.onAdShow() else listener.onAdFail()
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity) = FullScreenPresenter()
    }
}

/** Reward videos: watched to the end when closed, then a RewardVideoEvent for the position they were asked for is posted. */
class RewardVideoPresenter private constructor() {
    private var position = AdPosition.REWARD_VIDEO
    private var listener: AdCallback? = null

    fun setRewardParams(position: AdPosition, taskId: String, did: String) {
        this.position = position
    }

    fun setListener(listener: AdCallback?) {
        this.listener = listener
    }

    fun showRewardVideo(codeId: Int, activity: Activity?) {
        val rewarded = position
        val shown = activity != null && showAdCard(activity, "激励视频 $codeId") {
            EventBus.getDefault().post(RewardVideoEvent(rewarded))
            listener?.onAdClose()
        }
        if (shown) listener?.onAdShow() else listener?.onAdFailed()
    }

    companion object {
        private val all = WeakHashMap<Activity, RewardVideoPresenter>()

        @JvmStatic
        fun getInstance(activity: Activity?): RewardVideoPresenter =
            activity?.let { all.getOrPut(it) { RewardVideoPresenter() } } ?: RewardVideoPresenter()
    }
}

/** A reward video loaded ahead for one activity; ready [LOAD_MS] after it started loading. */
open class PreloadedRewardVideo {
    private val loadStart = SystemClock.uptimeMillis()

    fun isReady() = SystemClock.uptimeMillis() - loadStart >= LOAD_MS

    companion object {
        const val LOAD_MS = 2000L
    }
}

class RewardXrhlSinglePresenter private constructor() : PreloadedRewardVideo() {
    companion object {
        private val all = WeakHashMap<Activity, RewardXrhlSinglePresenter>()

        @JvmStatic
        fun forActivity(activity: Activity): RewardXrhlSinglePresenter = all.getOrPut(activity) { RewardXrhlSinglePresenter() }
    }
}

class RewardSingleNewPresenter private constructor() : PreloadedRewardVideo() {
    companion object {
        private val all = WeakHashMap<Activity, RewardSingleNewPresenter>()

        @JvmStatic
        fun forActivity(activity: Activity): RewardSingleNewPresenter = all.getOrPut(activity) { RewardSingleNewPresenter() }
    }
}

/** Bottom (native) ads inside a dialog. */
object NativeAdPresenter {
    fun show(container: ViewGroup, scene: String) {
        container.removeAllViews()
        container.addView(TextView(container.context).apply { text = "广告 · $scene"; setBackgroundColor(Color.LTGRAY); setPadding(24, 24, 24, 24) })
    }
}
