/*
 * Category title row: the inflated item_home_category_title root must be a TextView, because bind
 * casts it and sets item.title.
 */
package com.garrilix.walk.home.view.binder

import android.view.View
import android.widget.TextView
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle
import com.garrilix.walk.R

class HomeTaskCategoryTitleViewBinder : HomeRowBinder<HomeTaskCategoryTitle>(R.layout.item_home_category_title) {
    override fun bind(view: View, item: HomeTaskCategoryTitle) {
        (view as TextView).text = item.title
    }
}
