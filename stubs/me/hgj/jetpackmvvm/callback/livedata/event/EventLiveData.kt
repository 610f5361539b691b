// Stand-in for JetpackMvvm's EventLiveData (JetpackMvvm is not on Maven Central): LiveData for one-off events.
package me.hgj.jetpackmvvm.callback.livedata.event

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** A value posted here reaches only the observers that were already observing when it was set. */
class EventLiveData<T> : MutableLiveData<T>() {
    private var version = 0

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    fun observeInActivity(activity: LifecycleOwner, observer: Observer<in T>) = observeFrom(activity, observer)

    /** Follows the fragment's view while it has one, so a recreated view does not observe twice. */
    fun observeInFragment(fragment: Fragment, observer: Observer<in T>) =
        observeFrom(fragment.viewLifecycleOwnerLiveData.value ?: fragment, observer)

    private fun observeFrom(owner: LifecycleOwner, observer: Observer<in T>) {
        val since = version
        observe(owner) { if (version > since) observer.onChanged(it) }
    }
}
