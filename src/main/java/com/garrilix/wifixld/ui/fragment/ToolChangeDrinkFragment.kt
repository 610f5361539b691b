/*
 * Lets the user pick one of nine fixed drink types and then set an amount for it. initData builds
 * the list and hands it to the adapter. Tapping an item marks only that item as selected, saves
 * its name under SELECT_DRINK_DRINKS_NAME and opens SelectWaterDialog. When the dialog's callback
 * runs, the tapped item's dwCount is read back from the SELECT_DRINK_WATER preference, that row is
 * redrawn, and onBackPressed is called. The amount therefore reaches the item through
 * PreferenceStore, not through the callback.
 */
package com.garrilix.wifixld.ui.fragment

import android.os.Bundle

import com.garrilix.common.bean.walk.ToolDwRecordBean
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.wifixld.R
import com.garrilix.wifixld.databinding.ToolFragmentChangeDrinkBinding
import com.garrilix.wifixld.ui.adapter.ToolChangeDrinkAdapter
import com.garrilix.wifixld.ui.dialog.SelectWaterDialog
import com.garrilix.wifixld.viewmodel.ToolChangeDrinkViewModel
import com.lxj.xpopup.XPopup
import unnamed.PreferenceStore
import unnamed.StatusBarUtils

class ToolChangeDrinkFragment : BaseDbFragment<ToolChangeDrinkViewModel, ToolFragmentChangeDrinkBinding>() {


    private val drinkList: ArrayList<ToolDwRecordBean> = ArrayList()

    private val changeDrinkAdapter: ToolChangeDrinkAdapter by lazy { ToolChangeDrinkAdapter() }

    override fun layoutId(): Int {
        return R.layout.tool_fragment_change_drink
    }

    override fun initData() {
        drinkList.add(ToolDwRecordBean(R.mipmap.tool_dw_icon_water_c, "水", 150, "", 0))
        drinkList.add(ToolDwRecordBean(R.mipmap.tool_dw_icon_tea_c, "茶", 100, "", 0))
        drinkList.add(ToolDwRecordBean(R.mipmap.tool_dw_icon_milk_c, "牛奶", 80, "", 0))
        drinkList.add(ToolDwRecordBean(R.mipmap.tool_dw_icon_coffee_c, "咖啡", 100, "", 0))
        drinkList.add(ToolDwRecordBean(R.mipmap.tool_dw_icon_dj_c, "豆浆", 150, "", 0))
        drinkList.add(ToolDwRecordBean(R.mipmap.tool_dw_icon_pj_c, "啤酒", 150, "", 0))
        drinkList.add(ToolDwRecordBean(R.mipmap.tool_dw_icon_bj_c, "白酒", 150, "", 0))
        drinkList.add(ToolDwRecordBean(R.mipmap.tool_dw_icon_gz_c, "果汁", 100, "", 0))
        drinkList.add(ToolDwRecordBean(R.mipmap.tool_dw_icon_other_c, "其他", 150, "", 0))
        // Selection and amount changes are later made on the entries in changeDrinkAdapter.data.
        changeDrinkAdapter.setList(drinkList)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.proxyClick = this
        StatusBarUtils.fitStatusBar(activity)
        mDatabind.recyclerView.adapter = changeDrinkAdapter
        changeDrinkAdapter.setOnItemClickListener { adapter, view, position ->
            for (item in changeDrinkAdapter.data) {
                item.select = false
            }
            PreferenceStore.putString("SELECT_DRINK_DRINKS_NAME", changeDrinkAdapter.data[position].dwName)
            changeDrinkAdapter.data[position].select = true
            // All rows are redrawn because the previously selected row, wherever it is, has
            // changed too.
            changeDrinkAdapter.notifyDataSetChanged()
            showWaterDialog(changeDrinkAdapter.data[position], position)
        }
    }

    fun goBack() {
        mActivity?.onBackPressed()
    }

    private fun showWaterDialog(toolDwRecordBean: ToolDwRecordBean, position: Int) {
        mActivity.let {
            XPopup.Builder(it).asCustom(SelectWaterDialog(it) {
                // When nothing is stored, the default "50" gives 50. A stored value that is not an
                // integer makes parseInt throw NumberFormatException.
                toolDwRecordBean.dwCount = Integer.parseInt(PreferenceStore.getString("SELECT_DRINK_WATER", "50"))
                // Only the tapped row is redrawn, using the position captured when the dialog was
                // opened.
                changeDrinkAdapter.notifyItemChanged(position)
                it.onBackPressed()
            }).show()
        }
    }
}
