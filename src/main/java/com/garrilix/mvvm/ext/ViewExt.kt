package com.garrilix.mvvm.ext

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import net.lucode.hackware.magicindicator.MagicIndicator

/** Shows the fragments as the pager's pages, in list order. */
fun ViewPager2.initViewPager(activity: FragmentActivity, fragments: ArrayList<Fragment>): ViewPager2 {
    adapter = object : FragmentStateAdapter(activity) {
        override fun getItemCount() = fragments.size

        override fun createFragment(position: Int) = fragments[position]
    }
    return this
}

/** The bar's items of these menu ids take long presses without popping up a tooltip over the bar. */
fun BottomNavigationView.initBottomNavigation(ids: List<Int>) {
    ids.forEach { findViewById<View>(it)?.setOnLongClickListener { true } }
}

/**
 * Makes one tab per title that follows the pager and turns its page when tapped. With adjustMode the tabs
 * share the width evenly; lineMode is the underline's width (0: the tab's, 1: the title's).
 */
fun MagicIndicator.bindViewPager2(pager: ViewPager2, titles: ArrayList<String>, adjustMode: Boolean, lineMode: Int) {
    removeAllViews()
    this.lineMode = lineMode
    val colors = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
        intArrayOf(Color.parseColor("#1E88E5"), Color.parseColor("#757575"))
    )
    titles.forEachIndexed { index, title ->
        val tab = TextView(context).apply {
            text = title
            textSize = 16f
            gravity = Gravity.CENTER
            setTextColor(colors)
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, 0, padding, 0)
            setOnClickListener { pager.currentItem = index }
        }
        addView(tab, if (adjustMode) LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        else LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
    }
    onPageSelected(pager.currentItem)
    pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            this@bindViewPager2.onPageSelected(position)
        }
    })
}

/** Sets the layout manager and adapter; nestedScroll false leaves scrolling to an enclosing scroll view. */
fun RecyclerView.init(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, nestedScroll: Boolean): RecyclerView {
    this.layoutManager = layoutManager
    this.adapter = adapter
    isNestedScrollingEnabled = nestedScroll
    return this
}

fun RecyclerView.initRecyclerView(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, nestedScroll: Boolean) =
    init(layoutManager, adapter, nestedScroll)
