// Stand-in for SimplePickerView's TextPickerView (not served by Maven Central): a scrolling list of texts where a tap picks one.
package me.simple.picker.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the selection as an index that is reset to 0 by setData; each pick, whether by tap or by
 * setSelectedItem, redraws every row so that only that index shows blue and bold.
 */
class TextPickerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private var items: List<String> = emptyList()
    private var selectedPosition = 0
    private val listeners = ArrayList<(Int) -> Unit>()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = PickerAdapter()
    }

    fun setData(data: List<String>) {
        items = data
        selectedPosition = 0
        adapter?.notifyDataSetChanged()
    }

    /** Shows the item as selected, without telling the listeners. */
    fun setSelectedItem(item: String) {
        val position = items.indexOf(item)
        if (position < 0) return
        selectedPosition = position
        adapter?.notifyDataSetChanged()
        scrollToPosition(position)
    }

    /** Adds a listener that gets the position the user picks. */
    fun addOnSelectedItemListener(listener: (Int) -> Unit) {
        listeners.add(listener)
    }

    private fun pick(position: Int) {
        selectedPosition = position
        adapter?.notifyDataSetChanged()
        listeners.forEach { it(position) }
    }

    private inner class PickerAdapter : Adapter<ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val row = TextView(parent.context).apply {
                gravity = Gravity.CENTER
                textSize = 16f
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, (40 * resources.displayMetrics.density).toInt())
            }
            return object : ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val row = holder.itemView as TextView
            val selected = position == selectedPosition
            row.text = items[position]
            row.setTextColor(if (selected) Color.parseColor("#1E88E5") else Color.parseColor("#757575"))
            row.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            row.setOnClickListener { pick(holder.bindingAdapterPosition) }
        }
    }
}
