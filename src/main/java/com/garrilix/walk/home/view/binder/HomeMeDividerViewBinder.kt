/*
 * Divider row: only inflates item_home_divider; bind leaves the inflated layout as it is.
 */
package com.garrilix.walk.home.view.binder

import android.view.View
import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.walk.R

class HomeMeDividerViewBinder : HomeRowBinder<HomeMeDivider>(R.layout.item_home_divider) {
    override fun bind(view: View, item: HomeMeDivider) {}
}
