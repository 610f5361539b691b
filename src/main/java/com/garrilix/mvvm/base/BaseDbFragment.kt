package com.garrilix.mvvm.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import java.lang.reflect.ParameterizedType
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * A fragment with a view model and a data binding, both of the types its subclass names: the view is
 * inflated through the binding, then initView, createObserver and initData run.
 */
abstract class BaseDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {
    lateinit var mDatabind: DB
    lateinit var mViewModel: VM
    lateinit var mActivity: AppCompatActivity

    /** The binding's layout; 0 inflates through the DB class's own inflate. */
    open fun layoutId(): Int = 0

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun initData() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mDatabind = if (layoutId() != 0) {
            DataBindingUtil.inflate(inflater, layoutId(), container, false)
        } else {
            typeArgument(1).getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, inflater, container, false) as DB
        }
        return mDatabind.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(this).get(typeArgument(0) as Class<VM>)
        mDatabind.lifecycleOwner = viewLifecycleOwner
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    /** Opens the fragment in its own BaseReplaceFragmentActivity. */
    fun start(fragment: Fragment) = BaseReplaceFragmentActivity.start(fragment, activity)

    fun startFragment(fragment: Fragment) = start(fragment)

    fun isPageHidden() = isHidden

    fun isFragmentDestroyed() = !isAdded || isRemoving || activity?.isFinishing != false

    fun isViewDestroyed() = view == null
}

/** The class given as the index-th type argument by the nearest generic superclass of the object's class. */
internal fun Any.typeArgument(index: Int): Class<*> {
    var cls: Class<*> = javaClass
    while (cls.genericSuperclass !is ParameterizedType) cls = cls.superclass
    return (cls.genericSuperclass as ParameterizedType).actualTypeArguments[index] as Class<*>
}
