/*
 * Shows one of three guide images chosen by an integer type carried in the fragment arguments, and
 * exposes a click handler that leaves for another screen. newInstance stores the type under
 * "TYPE"; initView reads it back with 1 as the fallback, tells the view model whether it equals 3
 * and loads the matching drawable. Any other type loads no image.
 */
package com.weldeza.home.health.fragment

import android.os.Bundle
import com.garrilix.mvvm.base.BaseDbFragment
import com.weldeza.home.R
import com.weldeza.home.databinding.ToolFragmentGuideBinding
import com.weldeza.home.health.viewmodel.ToolGuideViewModel
import unnamed.ImageLoader
import unnamed.RouterHelper

class ToolGuideFragment : BaseDbFragment<ToolGuideViewModel, ToolFragmentGuideBinding>() {

    /**
     * Stays 1 when the fragment has no arguments.
     */
    private var type = 1

    companion object {

        fun newInstance(type: Int): ToolGuideFragment {
            val args = Bundle()
            val fragment = ToolGuideFragment()
            args.putInt("TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun layoutId(): Int = R.layout.tool_fragment_guide

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        // An inner class, so the handler can reach the fragment's activity to finish it.
        mDatabind.click = MainActivityNavigator()
        var bundle = arguments
        if (bundle != null) {
            type = bundle.getInt("TYPE", 1)
        }
        // True only for type 3; types 1 and 2 set false.
        mViewModel.typeFlag().value = type == 3
        when (type) {
            1 -> ImageLoader.load(activity, R.drawable.pic_tool_guide_1, mDatabind.ivToolGuide)
            2 -> ImageLoader.load(activity, R.drawable.pic_tool_guide_2, mDatabind.ivToolGuide)
            3 -> ImageLoader.load(activity, R.drawable.pic_tool_guide_3, mDatabind.ivToolGuide)
        }
    }

    inner class MainActivityNavigator {

        fun navigateToMain() {
            // Finishing the host activity after routing keeps the guide out of the back stack.
            RouterHelper.navigate("/library_mvvm/ToolHuaWeiMainActivity")
            activity?.finish()
        }

    }

}
