/*
 * Tools picture row: Glide fills the ImageView root from item.img with a placeholder. Unlike the
 * other picture rows, a tap runs the onToolClick lambda given at construction rather than opening
 * a link.
 */
package com.garrilix.walk.home.view.binder

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.garrilix.common.bean.walk.HomeToolImageTask
import com.garrilix.walk.R

/** The tools picture; a tap runs [onToolClick]. */
class HomeToolImageTaskViewBinder(private val onToolClick: () -> Unit) : HomeRowBinder<HomeToolImageTask>(R.layout.item_home_image) {
    override fun bind(view: View, item: HomeToolImageTask) {
        Glide.with(view).load(item.img).placeholder(R.mipmap.home_row_image).into(view as ImageView)
        view.setOnClickListener { onToolClick() }
    }
}
