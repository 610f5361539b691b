/*
 * Shows a centered popup over a dimmed window with three tappable controls, and reports only one
 * of them back to the caller. onCreate adjusts the host dialog window, binds the inflated layout
 * and routes each control to a private handler. The close icon and the main button only dismiss;
 * the underlined text dismisses and then notifies onCloseCallback. initPopupContent stretches the
 * content view taller than the screen.
 */
package com.weldeza.home.health.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.weldeza.home.R
import com.weldeza.home.databinding.DialogRealNameAuthCloseBinding
import me.hgj.jetpackmvvm.base.Ktx

@SuppressLint("ViewConstructor")
class RealNameAuthCloseDialog(
    activity: Activity,
    private val onCloseCallback: (Int) -> Unit
) : CenterPopupView(activity) {

    /**
     * The base popup inflates this layout as popupImplView, which onCreate binds to reach the
     * three controls.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_real_name_auth_close

    /**
     * Caps the popup at the full screen width, measured from the application context.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth(Ktx.app)

    // Dims the window behind the popup and wires up the buttons
    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.let {
            val params = it.window?.attributes
            // The edited attributes are written back to the window so the new dimAmount applies;
            // it takes effect together with FLAG_DIM_BEHIND added below.
            params!!.dimAmount = 0.7f
            it.window?.attributes = params
            it.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val binding = DataBindingUtil.bind<DialogRealNameAuthCloseBinding>(popupImplView)
        binding?.apply {
            ensureCloseTv.apply {
                // Assigning, rather than OR-ing, leaves the underline as the only paint flag on
                // this text.
                paint.flags = Paint.UNDERLINE_TEXT_FLAG
            }
            closeIv.setOnClickListener { onCloseClick(this@RealNameAuthCloseDialog, it) }
            ensureBtn.setOnClickListener { onDismissClick(this@RealNameAuthCloseDialog, it) }
            ensureCloseTv.setOnClickListener { onConfirmClick(this@RealNameAuthCloseDialog, it) }
        }
    }

    // Stretches the popup content to the screen height plus a margin
    override fun initPopupContent() {
        super.initPopupContent()
        val params: ViewGroup.LayoutParams = popupContentView.layoutParams
        // For a 1920 px screen the content is set to 2020 px, so it extends 100 px past the
        // screen.
        params.height = ScreenUtils.getScreenHeight(Ktx.app) + 100
        popupContentView.layoutParams = params
    }

    private fun onDismissClick(popup: RealNameAuthCloseDialog, view: View) {
        popup.dismiss()
    }

    private fun onCloseClick(popup: RealNameAuthCloseDialog, view: View) {
        popup.dismiss()
    }

    private fun onConfirmClick(popup: RealNameAuthCloseDialog, view: View) {
        popup.dismiss()
        // The callback runs after dismiss() and always receives 0.
        popup.onCloseCallback.invoke(0)
    }

}
