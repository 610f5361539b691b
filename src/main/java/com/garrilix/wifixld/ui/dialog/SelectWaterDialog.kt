/*
 * A center popup offers a wheel of drink amounts from 50 to 200 in steps of 10 and keeps the
 * picked value in waterAmount. Confirm saves that value to preferences under "SELECT_DRINK_WATER"
 * and then calls the no-argument callback; cancel closes without saving.
 */
package com.garrilix.wifixld.ui.dialog

import android.content.Context
import android.view.View
import com.hjq.shape.view.ShapeTextView
import com.garrilix.wifixld.R
import com.lxj.xpopup.core.CenterPopupView
import me.simple.picker.widget.TextPickerView
import unnamed.PreferenceStore

class SelectWaterDialog(context: Context, private val confirmCallback: () -> Unit) : CenterPopupView(context) {

    /**
     * This default equals the first list entry, so confirming without scrolling stores "50".
     */
    private var waterAmount: String = "50"

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_water
    }

    override fun getPopupWidth(): Int {
        return 0
    }

    override fun getPopupHeight(): Int {
        return 0
    }

    private fun onConfirmClick(view: View) {
        // The value is saved before confirmCallback runs, so the callback can read the new amount
        // from PreferenceStore.
        PreferenceStore.putString("SELECT_DRINK_WATER", waterAmount)
        confirmCallback()
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        val textPicker = findViewById<TextPickerView>(R.id.textPickerView)
        findViewById<ShapeTextView>(R.id.tvCancel).setOnClickListener { onCancelClick(it) }
        findViewById<ShapeTextView>(R.id.tvConfirm).setOnClickListener { onConfirmClick(it) }

        val waterAmountList = ArrayList<String>()
        val startV = 50
        val endV = 200
        val stepSize = 10
        // The inclusive range with a step of 10 gives 16 entries: 50, 60, and so on up to 200.
        for (i in startV..endV step stepSize) {
            waterAmountList.add(i.toString())
        }
        textPicker.setData(waterAmountList)
        // remember the picked amount
        textPicker.addOnSelectedItemListener {
            waterAmount = waterAmountList[it].trim()
        }
    }
}
