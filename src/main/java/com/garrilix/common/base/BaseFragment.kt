package com.garrilix.common.base

import androidx.fragment.app.Fragment

/** A fragment told through onVisible each time it comes into view (resumed and not hidden). */
open class BaseFragment : Fragment() {
    open fun onVisible() {}

    override fun onResume() {
        super.onResume()
        if (!isHidden) onVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isResumed) onVisible()
    }

    fun isViewReady() = view != null

    fun isFragmentHidden() = isHidden
}
