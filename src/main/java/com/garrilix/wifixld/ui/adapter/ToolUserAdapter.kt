/*
 * Binds each About entry of the user model to a row, showing its text as the title and loading its
 * img into the row's icon view.
 */
package com.garrilix.wifixld.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.model.walk.ToolWalkUserModel
import com.garrilix.wifixld.R
import unnamed.ImageLoader

class ToolUserAdapter : BaseQuickAdapter<ToolWalkUserModel.Result.About, BaseViewHolder>(R.layout.tool_item_user) {
    override fun convert(holder: BaseViewHolder, item: ToolWalkUserModel.Result.About) {
        holder.setText(R.id.tvUserTitle, item.text)
        ImageLoader.loadImage(context,item.img,holder.getView<ImageView>(R.id.ivUserSetting))
    }
}
