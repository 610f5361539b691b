package com.garrilix.walk.home.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.walk.R
import me.drakeet.multitype.ItemViewBinder

/** A home row kind: rows inflate [layout] and [bind] fills one with its item. */
abstract class HomeRowBinder<T : Any>(private val layout: Int) : ItemViewBinder<T, HomeRowBinder.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = Holder(inflater.inflate(layout, parent, false))

    override fun onBindViewHolder(holder: Holder, item: T) = bind(holder.itemView, item)

    abstract fun bind(view: View, item: T)

    /** Opens [url] in the web page, unless it is empty. */
    protected fun open(view: View, url: String?, title: String?) {
        if (!url.isNullOrEmpty()) WebViewActivity.start(view.context, url, title, true)
    }

    /** Fills an item_home_task row; returns its button. */
    protected fun task(view: View, title: String, desc: String, button: String): TextView {
        view.findViewById<TextView>(R.id.task_title).text = title
        view.findViewById<TextView>(R.id.task_desc).text = desc
        return view.findViewById<TextView>(R.id.task_btn).apply { text = button }
    }

    /** "m:ss" for a countdown of [seconds]. */
    protected fun clock(seconds: Int) = "%d:%02d".format(seconds / 60, seconds % 60)
}
