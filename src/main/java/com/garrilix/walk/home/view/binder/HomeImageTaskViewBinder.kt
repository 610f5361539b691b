/*
 * Banner row: Glide loads item.img into the ImageView root, showing the placeholder until it
 * loads. A tap opens item.url without a title, and does nothing when the url is null or empty.
 */
package com.garrilix.walk.home.view.binder

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.garrilix.common.bean.walk.HomeImageTask
import com.garrilix.walk.R

/** A banner picture that opens its link. */
class HomeImageTaskViewBinder : HomeRowBinder<HomeImageTask>(R.layout.item_home_image) {
    override fun bind(view: View, item: HomeImageTask) {
        Glide.with(view).load(item.img).placeholder(R.mipmap.home_row_image).into(view as ImageView)
        view.setOnClickListener { open(view, item.url, null) }
    }
}
