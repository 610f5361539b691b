package unnamed

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.garrilix.common.net.netevent.NetEventManager

/** Keeps the speed page's listener on the network events until [release] or until the page's activity is destroyed. */
class SpeedTestController(activity: Activity, private val listener: NetEventListener) {

    init {
        NetEventManager.getInstance().register(listener)
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) release()
        })
    }

    fun release() {
        NetEventManager.getInstance().unregister(listener)
    }
}
