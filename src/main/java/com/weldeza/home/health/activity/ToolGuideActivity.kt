/*
 * Shows three guide pages in a pager under a transparent status bar, and switches to the main
 * activity when the back key is released.
 */
package com.weldeza.home.health.activity

import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrilix.mvvm.base.BaseDbActivity
import com.garrilix.mvvm.ext.initViewPager
import com.weldeza.home.R
import com.weldeza.home.databinding.ActivityToolGuideBinding
import com.weldeza.home.health.fragment.ToolGuideFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.RouterHelper
import unnamed.StatusBarHelper

@Route(path = "/library_mvvm/ToolGuideActivity")
class ToolGuideActivity : BaseDbActivity<BaseViewModel, ActivityToolGuideBinding>() {
    private val fragments: ArrayList<Fragment> = ArrayList()

    override fun initView(savedInstanceState: Bundle?) {

        StatusBarHelper.makeTransparent(this)

        // Pages are numbered 1 to 3 and appear in the pager in the order they are added here.
        fragments.add(ToolGuideFragment.newInstance(1))
        fragments.add(ToolGuideFragment.newInstance(2))
        fragments.add(ToolGuideFragment.newInstance(3))
        mDatabind.vpGuide.initViewPager(this, fragments)
    }

    override fun layoutId() = R.layout.activity_tool_guide
    /**
     * Back is handled on release: ACTION_UP routes to ToolHuaWeiMainActivity and finishes this
     * activity, so the guide does not stay on the back stack. Returning false reports the event as
     * not consumed, and other keys fall through to the default handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            when (event.action) {
                KeyEvent.ACTION_UP -> {
                    RouterHelper.navigate("/library_mvvm/ToolHuaWeiMainActivity")
                    this.finish()
                    return false
                }
            }
        }
        return super.onKeyUp(keyCode, event)
    }

}
