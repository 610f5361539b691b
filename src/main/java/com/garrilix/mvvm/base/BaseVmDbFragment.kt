package com.garrilix.mvvm.base

import androidx.databinding.ViewDataBinding
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** A BaseDbFragment that also opens popups and tells whether it may still touch its views. */
abstract class BaseVmDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseDbFragment<VM, DB>() {
    /** True once the fragment has left its activity or lost its view. */
    fun isFragmentInvalid() = !isAdded || view == null

    fun isDestroy() = isFragmentInvalid()

    fun createPopupBuilder() = XPopup.Builder(requireContext())
}
