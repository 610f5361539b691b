/*
 * Picture row: the inflated root must be an ImageView, which Glide fills from item.img over a
 * placeholder. A tap opens item.url with no title, and does nothing for an empty or null url.
 */
package com.garrilix.walk.home.view.binder

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.garrilix.common.bean.walk.HomeSingleImageTask
import com.garrilix.walk.R

/** A picture row that opens its link. */
class HomeSingleImageTaskViewBinder : HomeRowBinder<HomeSingleImageTask>(R.layout.item_home_image) {
    override fun bind(view: View, item: HomeSingleImageTask) {
        Glide.with(view).load(item.img).placeholder(R.mipmap.home_row_image).into(view as ImageView)
        view.setOnClickListener { open(view, item.url, null) }
    }
}
