/*
 * Collects a name and an ID number in a full-screen popup and hands them to onResult as a code
 * plus two strings. onCreate dims the window, sets pan input mode, fills two labels with a colored
 * asterisk and caption, and wires submit and cancel. Submit sends code 1 with the trimmed field
 * text, and cancel sends code 0. A task posted one second after creation sets the pan input mode
 * again through the window.
 */
package com.weldeza.home.health.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.common.utils.StatusBarUtils
import com.lxj.xpopup.impl.FullScreenPopupView
import com.weldeza.home.R
import com.weldeza.home.databinding.DialogRealNameAuthBinding
import me.hgj.jetpackmvvm.base.Ktx

@SuppressLint("ViewConstructor")
class RealNameAuthDialog(
    activity: Activity,
    private val onResult: (Int, String, String) -> Unit
) : FullScreenPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_real_name_auth

    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth(Ktx.app)

    /**
     * Both this width and the maximum width are the full screen width; one is measured from the
     * view context, the other from the application context.
     */
    override fun getPopupWidth(): Int = ScreenUtils.getScreenWidth(context)

    // Dims the window, sets the input mode, fills the labels and wires up the buttons
    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.let {
            val params = it.window?.attributes
            params!!.dimAmount = 0.7f
            // With pan mode the window shifts so the focused field stays visible when the keyboard
            // opens, instead of resizing the layout.
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            it.window?.attributes = params
            it.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val binding = DataBindingUtil.bind<DialogRealNameAuthBinding>(popupImplView)
        binding?.apply {
            // The font tags color the leading asterisk red and the caption brown, marking both
            // fields as required.
            nameLabelTv.text = Html.fromHtml("<font color='#F76C6C'>*</font><font color='#8E6343'>姓名：</font>")
            idLabelTv.text = Html.fromHtml("<font color='#F76C6C'>*</font><font color='#8E6343'>证件号：</font>")
            cancelBtn.setOnClickListener { onCancelClick(this@RealNameAuthDialog, it) }
            // this@apply passes the binding itself, so the submit handler can read the two edit
            // texts.
            submitBtn.setOnClickListener { onSubmitClick(this@apply, this@RealNameAuthDialog, it) }
        }
        // The 1000 ms delay goes through the view's handler; if the popup is gone by then, the
        // task still reads popup.dialog.
        handler.postDelayed({ applyAdjustPan(this@RealNameAuthDialog) }, 1000)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val params: ViewGroup.LayoutParams = popupContentView.layoutParams
        // The content covers the screen and the status bar above it.
        params.height = ScreenUtils.getScreenHeight(Ktx.app) + StatusBarUtils.getStatusBarHeight(Ktx.app)
        popupContentView.layoutParams = params
    }

    private fun onSubmitClick(binding: DialogRealNameAuthBinding, popup: RealNameAuthDialog, view: View) {
        // When ClickUtils.isSingleClick() is false the tap is dropped, so no fields are read and
        // nothing is sent.
        if (!ClickUtils.isSingleClick())
            return
        // Trimming turns "  Li  " into "Li"; empty fields are still sent with code 1, since no
        // check is made here and the popup stays open for the callback to close.
        val name = binding.nameEt.text.toString().trim()
        val id = binding.idCardEt.text.toString().trim()
        popup.onResult.invoke(1, name, id)
    }

    private fun onCancelClick(popup: RealNameAuthDialog, view: View) {
        // Code 0 with empty strings means cancel. This handler does not call dismiss(), so closing is
        // left to the callback.
        popup.onResult.invoke(0, "", "")
    }

    private fun applyAdjustPan(popup: RealNameAuthDialog) {
        val window = popup.dialog.window!!
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

}
