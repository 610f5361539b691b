package com.garrilix.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * An activity with a view model and a data binding, both of the types its subclass names: the content is
 * set through the binding, then initView and createObserver run.
 */
abstract class BaseDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity() {
    lateinit var mDatabind: DB
    lateinit var mViewModel: VM

    /** The binding's layout; 0 inflates through the DB class's own inflate. */
    open fun layoutId(): Int = 0

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDatabind = if (layoutId() != 0) {
            DataBindingUtil.setContentView(this, layoutId())
        } else {
            val inflate = typeArgument(1).getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            (inflate.invoke(null, layoutInflater, null, false) as DB).also { setContentView(it.root) }
        }
        mDatabind.lifecycleOwner = this
        mViewModel = ViewModelProvider(this).get(typeArgument(0) as Class<VM>)
        initView(savedInstanceState)
        createObserver()
    }
}
