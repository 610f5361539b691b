/*
 * A center popup lets the user pick a time of day on two wheels, one for hours and one for
 * minutes, and returns it as an "HH:mm" string. onCreate fills both pickers with zero-padded
 * values, preselects the stored fields, and keeps hour and minute updated from the picker
 * listeners. Confirm passes the pair to the callback and closes; cancel only closes.
 */
package com.garrilix.wifixld.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.hjq.shape.view.ShapeTextView
import com.garrilix.wifixld.R
import com.lxj.xpopup.core.CenterPopupView
import me.simple.picker.widget.TextPickerView

@SuppressLint("ViewConstructor")
class SelectNotifyTimeDialog(context: Context, private val confirmCallback: (String) -> Unit) : CenterPopupView(context) {

    /**
     * These defaults match entries in the picker lists, so confirming without scrolling yields
     * "08:00".
     */
    private var hour: String = "08"
    private var minute: String = "00"

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_notify_time
    }

    override fun getPopupWidth(): Int {
        return 0
    }

    override fun getPopupHeight(): Int {
        return 0
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        confirmCallback("$hour:$minute")
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        val hourPicker = findViewById<TextPickerView>(R.id.hTimeTpv)
        val minutePicker = findViewById<TextPickerView>(R.id.sTimeTpv)
        findViewById<ShapeTextView>(R.id.tvCancel).setOnClickListener { onCancelClick(it) }
        findViewById<ShapeTextView>(R.id.tvConfirm).setOnClickListener { onConfirmClick(it) }


        val hourStrList = ArrayList<String>()
        for (i in 0..23) {
            // Single digits are padded so every entry has two characters; for example, 7 becomes
            // "07", the same format as the defaults.
            if (i < 10) hourStrList.add("0$i") else hourStrList.add(i.toString())
        }

        val minuteStrList = ArrayList<String>()
        for (i in 0..59) {
            if (i < 10) minuteStrList.add("0$i") else minuteStrList.add(i.toString())
        }
        hourPicker.setData(hourStrList)
        minutePicker.setData(minuteStrList)
        // preselect the current hour and minute
        hourPicker.setSelectedItem(hour)
        minutePicker.setSelectedItem(minute)
        // remember the picked values
        hourPicker.addOnSelectedItemListener {
            // The listener gives an index into the same list that was passed to setData, so the
            // index maps straight to its text.
            hour = hourStrList[it].trim()
        }
        minutePicker.addOnSelectedItemListener {
            minute = minuteStrList[it].trim()
        }
    }
}
