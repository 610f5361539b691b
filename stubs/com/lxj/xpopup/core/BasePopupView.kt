// Stand-in for XPopup's BasePopupView (XPopup is not served by Maven Central): a popup laid over the activity's window, over a dimmed background.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

abstract class BasePopupView(context: Context) : FrameLayout(context), LifecycleOwner {
    internal var builderWidth = 0
    private val lifecycleRegistry = LifecycleRegistry(this)

    var isShow = false
        private set

    /** The box that holds popupImplView, placed by the kind of popup. */
    val popupContentView = FrameLayout(context)

    /** The inflated getImplLayoutId() layout. */
    lateinit var popupImplView: View
        private set

    open fun getImplLayoutId(): Int = 0

    open fun getPopupWidth(): Int = 0

    open fun getPopupHeight(): Int = 0

    open fun getMaxWidth(): Int = 0

    /** Called once, when the popup's layout has been inflated. */
    protected open fun onCreate() {}

    /** Called once after [onCreate], when the content box is in place (the real-name dialogs size it here). */
    protected open fun initPopupContent() {}

    /** The holder of the window the popup shows in: this stand-in lays popups over the activity's own window. */
    protected val dialog: Activity get() = findActivity(context)!!

    @JvmField
    protected val handler = Handler(Looper.getMainLooper())

    protected open fun onShow() {}

    protected open fun onDismiss() {}

    internal abstract fun contentLayoutParams(width: Int, height: Int): LayoutParams

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    fun show(): BasePopupView {
        val activity = findActivity(context)
        if (isShow || activity == null || activity.isFinishing) return this
        if (!::popupImplView.isInitialized) {
            popupImplView = LayoutInflater.from(context).inflate(getImplLayoutId(), popupContentView, false)
            popupContentView.addView(popupImplView)
            popupContentView.isClickable = true
            val width = getPopupWidth().takeIf { it > 0 } ?: builderWidth
            val maxWidth = getMaxWidth()
            addView(popupContentView, contentLayoutParams(if (maxWidth in 1 until width) maxWidth else width, getPopupHeight()))
            setBackgroundColor(0x80000000.toInt())
            // a tap on the dimmed background closes the popup
            setOnClickListener { dismiss() }
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
            onCreate()
            initPopupContent()
        }
        (activity.window.decorView as ViewGroup).addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        isShow = true
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        onShow()
        return this
    }

    fun dismiss() {
        if (!isShow) return
        (parent as? ViewGroup)?.removeView(this)
        isShow = false
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        onDismiss()
    }

    private fun findActivity(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
