/*
 * Hosts a two-page ViewPager2 with a tab indicator whose titles line up with the pages by index. A
 * translucent spacer is sized to the status bar height, and the status bar style is reapplied on
 * each resume. The layout's click handler opens the notify fragment in a replace-fragment
 * activity.
 */
package com.garrilix.wifixld.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.bindViewPager2
import com.garrilix.mvvm.ext.initViewPager
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.wifixld.R
import com.garrilix.wifixld.databinding.ToolFragmentMainWaterBinding
import com.garrilix.wifixld.viewmodel.ToolMainWaterViewModel
import unnamed.LayoutUtils
import unnamed.StatusBarUtils

class ToolMainWaterFragment : BaseDbFragment<ToolMainWaterViewModel, ToolFragmentMainWaterBinding>() {
    private val fragments = ArrayList<Fragment>()

    private val tabTitles = ArrayList<String>()

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        // NotifyLauncher is an inner class, so it reads the fragment's current activity at click
        // time.
        mDatabind.clickHandler = NotifyLauncher()
        activity?.let {
            // The spacer matches the status bar height so the content starts below the bar; this
            // step is skipped when no activity is attached.
            LayoutUtils.setHeight(mDatabind.flTranslucent, StatusBarUtils.getStatusBarHeight(it))
        }

        // Titles and fragments are added in the same order, so tabTitles[i] labels fragments[i];
        // a new view (as after the back stack) starts from none.
        tabTitles.clear()
        fragments.clear()
        tabTitles.add("打卡")
        tabTitles.add("记录")
        fragments.add(ToolWaterDetailFragment())
        fragments.add(ToolDWRecordFragment())

        activity?.let { mDatabind.vpWater.initViewPager(it, fragments) }
        // The indicator gets the same titles list, so tab i switches to page i.
        mDatabind.magicIndicator.bindViewPager2(mDatabind.vpWater, tabTitles, true, 1)
        // With two pages the limit is 1, so the page not on screen stays created and both pages
        // keep their state while the user swipes.
        mDatabind.vpWater.offscreenPageLimit = fragments.size - 1
    }

    inner class NotifyLauncher{
        fun showNotifyFragment(){
            // The activity passed here is null if the fragment has been detached.
            BaseReplaceFragmentActivity.startFragment(ToolDWNotifyFragment(), activity)
        }
    }

    override fun layoutId(): Int {
        return R.layout.tool_fragment_main_water
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtils.applyStatusBarStyle(activity)
    }

}
